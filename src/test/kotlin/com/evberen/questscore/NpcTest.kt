/*
 * Tests quest NPCs: creating one with its hologram, keeping or forgetting it across restarts,
 * opening the GUI of each type behind level gates, firing PlayerInteractQuestEntityEvent and
 * limiting the gate message. createNpc returns the id of the newest NPC in npcMap whose type name
 * matches.
 */
package com.evberen.questscore

import com.evberen.questscore.api.PlayerInteractQuestEntityEvent
import com.evberen.questscore.quests.QuestsManager
import com.evberen.questscore.quests.quest.QuestType
import eu.decentsoftware.holograms.api.DHAPI
import net.citizensnpcs.api.CitizensAPI
import org.bukkit.Bukkit
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class NpcTest : PluginTest() {

    /** `NAME npc create TYPE` stands in for the plug-in that calls QuestsManager.createQuestNPC; returns the NPC id. */
    private fun createNpc(type: String): Int {
        run("Admin npc create $type")
        // Takes the last match, because earlier NPCs may have the same type.
        return QuestsManager.instance.npcMap.entries.last { it.value.name == type }.key
    }

    private fun opened(name: String) = seen(name).filter { it.startsWith("opens ") }

    @Test
    fun `a quest NPC is created with its hologram, kept at the next start and forgotten when removed`() {
        newPlayer("Admin", 20)
        val id = createNpc("DAILY")
        assertTrue(seen("Admin").contains("chat: &7Created a quests NPC for &aDaily &7type. &7ID: $id"))
        assertNotNull(CitizensAPI.getNPCRegistry().getById(id).entity)
        // The hologram is named by the NPC id.
        assertEquals(listOf("Daily Quests", "&aClick To Open"), DHAPI.getHologram(id.toString())!!.lines)
        // After a restart the id still maps to DAILY. After removal and another restart, neither
        // the type nor the hologram is left.
        run("restart")
        assertEquals(QuestType.DAILY, QuestsManager.instance.getQuestTypeBy(id))
        run("npc remove $id", "restart")
        assertNull(QuestsManager.instance.getQuestTypeBy(id))
        assertNull(DHAPI.getHologram(id.toString()))
    }

    @Test
    fun `right-clicking a quest NPC opens the GUI of its type behind level gates and fires the interact event`() {
        val interactions = mutableListOf<QuestType>()
        // This listener records the QuestType of every interact event.
        Bukkit.getPluginManager().registerEvents(object : Listener {
            @EventHandler
            fun on(event: PlayerInteractQuestEntityEvent) { interactions += event.questType }
        }, server.plugin)
        newPlayer("Admin", 20)
        newPlayer("Steve", 4)
        val npcs = listOf("NORMAL", "DAILY", "WEEKLY", "TOURNAMENT").associateWith { createNpc(it) }
        npcs.values.forEach { run("Admin rightclick $it") }
        assertEquals(listOf("opens \"Quests\" (54)", "opens \"Daily Quests\" (54)", "opens \"Weekly Quests\" (54)", "opens \"Challenges\" (54)"), opened("Admin"))
        // Each right-click fires one event, and the click order matches the declared order of
        // these QuestType entries.
        assertEquals(QuestType.entries.filter { it.name in npcs }, interactions)

        // Steve is brought to one level below each gate, where the click opens nothing. One more
        // level and the same click opens exactly one screen.
        for ((gate, level) in listOf("DAILY" to 5, "WEEKLY" to 10, "TOURNAMENT" to 15)) {
            while (apiUser("Steve").level < level - 1) run("Steve levelup")
            run("Steve rightclick ${npcs[gate]}")
            assertTrue(opened("Steve").isEmpty(), gate)
            run("Steve levelup", "Steve rightclick ${npcs[gate]}")
            assertEquals(1, opened("Steve").size, gate)
        }
    }

    @Test
    fun `the level gate message is sent at most every five seconds`() {
        newPlayer("Admin", 20)
        newPlayer("Steve", 1)
        val daily = createNpc("DAILY")
        seen("Steve")
        // Two clicks in a row produce only one message.
        run("Steve rightclick $daily", "Steve rightclick $daily")
        assertEquals(listOf("chat: &cYou need at least 5th level to unlock daily quests!"), seen("Steve"))
    }
}
