/*
 * Tests what levelling up does: it unlocks daily and weekly quests, gives new quest ids at the
 * levels named in the test, and progresses the level objective of an active quest. Each levelup
 * raises Steve's level by one.
 */
package com.evberen.questscore

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class LevelUpTest : PluginTest() {

    @Test
    fun `levelling up unlocks daily quests at 5, weekly at 10, new quests at 5, 10, 13 and 16, and progresses level objectives`() {
        newPlayer("Steve", 4)
        // The daily set is emptied so the 10 given at level 5 can be counted.
        questUser("Steve").dailyQuests.clear()
        run("Steve levelup")
        assertEquals(10, questUser("Steve").dailyQuests.size)
        assertEquals((20..29).toSet(), questUser("Steve").givenQuests)
        assertTrue(seen("Steve").containsAll(listOf(
            "chat: &aYou've just unlocked &9Daily Quests&a! Congratulations!", "chat: &aYou've received &610 new quests&a!")))

        repeat(5) { run("Steve levelup") }
        assertTrue(seen("Steve").contains("chat: &aYou've just unlocked &bWeekly Quests&a! Congratulations!"))
        assertTrue(questUser("Steve").givenQuests.containsAll((30..40).toList()))
        take("Steve", 40)
        assertEquals("&eMountain Miner", activeQuest("Steve", 40)!!.title)
        repeat(3) { run("Steve levelup") }
        assertTrue(questUser("Steve").givenQuests.containsAll((50..60).toList()))

        take("Steve", 53)
        // Quest 53, taken at level 13, starts its objective at 13. Three more levels reach 16 and
        // finish it.
        assertEquals(13, activeQuest("Steve", 53)!!.objectives.single().finished, "a level objective starts at the player's level")
        repeat(3) { run("Steve levelup") }
        assertTrue(questUser("Steve").givenQuests.containsAll((70..83).toList()))
        assertTrue(questUser("Steve").finishedQuests.containsKey(53), "Gain 16th level")
    }
}
