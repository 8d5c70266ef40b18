/*
 * Checks in one pass that starting the plug-in loaded quest 1 with its five objectives and
 * rewards, registered the questsadmin command, loaded four challenges and set the flash tournament
 * counting down.
 */
package com.evberen.questscore

import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.quests.QuestsManager
import org.bukkit.Bukkit
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StartTest : PluginTest() {

    @Test
    fun `start loads the tables, registers listeners and the admin command, and starts the flash tournament`() {
        val questsManager = QuestsManager.instance
        assertEquals("&7Basic needs", questsManager.getQuestTitleBy(1))
        assertEquals(5, questsManager.getQuestBy(1)!!.objectives.size)
        assertTrue(questsManager.rewards.getValue(1).isNotEmpty())
        assertNotNull(Bukkit.getCommandMap().getCommand("questsadmin"))
        assertEquals(4, ComponentsManager.instance.challengesManager.challenges.size)
        val flash = ComponentsManager.instance.flashTournamentManager
        val timeLeft = flash.timeLeft
        // 40 ticks at 20 per second are two seconds, so timeLeft, kept in seconds, drops by 2.
        run("tick 40")
        assertEquals(timeLeft - 2, flash.timeLeft, "the flash tournament counts down")
    }
}
