/*
 * Tests the challenges GUI that a TOURNAMENT quest NPC opens, and the leaderboards built from the
 * challenges collection of the questscore database. Before each test an admin at level 20 joins
 * and creates the NPC, and open right-clicks it. A finished challenge reaches the collection one
 * tick later, and leaderboards are read again every 100 ticks. Because of that, the tests either
 * insert documents directly or tick 100 before they check a leaderboard.
 */
package com.evberen.questscore

import com.evberen.questscore.challenges.challenge.ChallengeType
import com.evberen.questscore.challenges.challenge.inactive.TimedInactiveChallenge
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.EntityObjective
import com.evberen.questscore.objectives.objective.EntityObjectiveType
import com.evberen.questscore.quests.QuestsManager
import com.justxdude.skyblockapi.SkyblockAPI
import org.bson.Document
import org.bukkit.entity.EntityType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** Job 11: the challenges GUI (opened by the TOURNAMENT quest NPC) and the challenge leaderboards. */
class ChallengesTest : PluginTest() {

    /**
     * The collection that finished challenges are saved to; it is fetched again on every use.
     */
    private val challenges get() = SkyblockAPI.getInstance().database.client.getDatabase("questscore").getCollection("challenges")

    /**
     * The 20 ticks let the admin be registered before he creates the NPC.
     */
    @BeforeEach
    fun npc() = run("join Admin 20", "tick 20", "Admin npc create TOURNAMENT")

    /**
     * single() fails unless exactly one quest NPC exists.
     */
    private fun open(name: String) = run("$name rightclick ${QuestsManager.instance.npcMap.keys.single()}")

    /** The lore of the item in the slot on the last screen the player saw. */
    private fun lore(name: String, slot: Int) = seen(name).last { it.startsWith("  slot $slot: ") }.split(" | ").drop(1)

    @Test
    fun `challenges are taken and cancelled, and a finished one is saved and shown on its leaderboard`() {
        newPlayer("Ann", 15)
        open("Ann")
        val screen = seen("Ann")
        assertTrue(screen.contains("  slot 10: Kill 10 pigs | &cSlaughter house |   | &7Objectives: | &8- &eKill 10 pigs &7(x10) | &eLeaderboard: |   | &aClick To Take"))
        // At level 15, challenges appear in slots 10 and 11 and slot 12 stays empty.
        assertTrue(screen.any { it.startsWith("  slot 11: Kill 20 pigs") } && screen.none { it.startsWith("  slot 12: ") }, "offered up to the level")
        // Clicking an offered challenge takes it, and clicking a taken one cancels it.
        run("Ann click 10", "Ann click 11")
        assertEquals(setOf(1, 2), questUser("Ann").activeChallenges.keys)
        assertTrue("chat: &7You've started the challenge \"Kill 20 pigs\"&7!" in seen("Ann"))
        run("Ann click 11")
        assertTrue("chat: &cYou've cancelled challenge Kill 20 pigs." in seen("Ann"))
        assertEquals(setOf(1), questUser("Ann").activeChallenges.keys)

        // Ten pig kills finish challenge 1 and remove it from activeChallenges.
        repeat(10) { run("Ann kill PIG") }
        assertTrue(seen("Ann").any { it.startsWith("chat: &aYou've finished the challenge \"Kill 10 pigs\" in") })
        assertTrue(questUser("Ann").activeChallenges.isEmpty())
        // The finished challenge is written to the collection only after this tick.
        run("tick 1")
        val saved = challenges.find().single()
        assertEquals(listOf(1, player("Ann").uniqueId.toString(), "NORMAL"), listOf(saved["id"], saved["player"], saved["type"]))
        open("Ann")
        // The leaderboard is still empty here, because it was not read again after the save.
        assertEquals(listOf("&eLeaderboard:", " "), lore("Ann", 10).drop(4).take(2), "the leaderboard is read again every 100 ticks")
        run("tick 100")
        open("Ann")
        assertTrue(lore("Ann", 10)[5].startsWith("&71. &6Ann &7("))
    }

    @Test
    fun `leaderboards show each player's fastest time, fastest first`() {
        newPlayer("Ann", 15)
        newPlayer("Bob", 15)
        // Bob has two rows, 9000 and 3000 ms. Only his fastest shows, written as "03:000 seconds",
        // and it comes ahead of Ann's 7000.
        for ((name, time) in listOf("Ann" to 7_000L, "Bob" to 9_000L, "Bob" to 3_000L)) {
            challenges.insertOne(Document("id", 1).append("player", player(name).uniqueId.toString()).append("time", time)
                .append("score", 0).append("representingMaterial", "PORKCHOP").append("type", "NORMAL"))
        }
        run("tick 100")
        open("Ann")
        assertEquals(listOf("&eLeaderboard:", "&71. &6Bob &7(03:000 seconds)", "&72. &6Ann &7(07:000 seconds)", " "), lore("Ann", 10).drop(4).take(4))
    }

    @Test
    fun `a timed challenge is saved as timed, and its leaderboard keeps each player's highest score, highest first`() {
        newPlayer("Ann", 15)
        newPlayer("Bob", 15)
        // A kill objective for two pigs, used by the timed challenge with id 9.
        val kills = EntityObjective(description = "Kill 2 pigs", index = 1, objectiveType = EntityObjectiveType.KILL, entityType = EntityType.PIG, amount = 2)
        // The challenge is activated from copy() of the inactive challenge.
        questUser("Ann").activateChallenge(TimedInactiveChallenge("Pig sprint", listOf("&cQuick"), 9, listOf(kills), "PORKCHOP", 1, 60).copy())
        assertEquals(ChallengeType.TIMED, questUser("Ann").activeChallenges.getValue(9).toData().type, "what the save writes")
        // Ann's best score is 7 and Bob's is 9, so the leaderboard is Bob 9, then Ann 7.
        for ((name, score) in listOf("Ann" to 7, "Ann" to 2, "Bob" to 3, "Bob" to 9)) {
            challenges.insertOne(Document("id", 9).append("player", player(name).uniqueId.toString()).append("time", 0L)
                .append("score", score).append("representingMaterial", "PORKCHOP").append("type", "TIMED"))
        }
        run("tick 100")
        val leaderboard = ComponentsManager.instance.challengesManager.timedLeaderboard.getValue(9)
        assertEquals(listOf(player("Bob").uniqueId to 9, player("Ann").uniqueId to 7), leaderboard.toList())
    }
}
