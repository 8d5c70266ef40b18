/*
 * Tests the checker that runs every 100 ticks. When a new day or week has begun, it gives every
 * user new daily and weekly sets and stores the update times in the questsmanager collection under
 * _id "1". Three cases are covered: the same day, dates not loaded yet (forced to 0), and a
 * restart with stored dates eight days old.
 */
package com.evberen.questscore

import com.evberen.questscore.quests.QuestsManager
import com.justxdude.skyblockapi.SkyblockAPI
import com.mongodb.client.model.Filters.eq
import com.mongodb.client.model.Updates.combine
import com.mongodb.client.model.Updates.set
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Job 13: the daily/weekly checker of QuestsManager (every 100 ticks). */
class CheckerTest : PluginTest() {

    @Test
    fun `on a new day and week every user gets new daily and weekly sets, and the update times are stored`() {
        val manager = SkyblockAPI.getInstance().database.client.getDatabase("questscore").getCollection("questsmanager")
        newPlayer("Ann", 20)
        newPlayer("Bob", 12)
        val daily = questUser("Ann").dailyQuests.toSet()
        val weekly = questUser("Ann").weeklyQuests.toSet()
        run("tick 100")
        assertEquals(daily to weekly, questUser("Ann").dailyQuests.toSet() to questUser("Ann").weeklyQuests.toSet(), "same day, same sets")
        // at a start the checker runs while the stored dates are still loading: it compares nothing before they are
        for (field in listOf("lastDailyUpdate", "lastWeeklyUpdate")) {
            // Reflection writes 0 into the private date fields of the singleton; the checker must
            // then change no sets.
            QuestsManager::class.java.getDeclaredField(field).apply { isAccessible = true }.setLong(QuestsManager.instance, 0L)
        }
        run("tick 100")
        assertEquals(daily to weekly, questUser("Ann").dailyQuests.toSet() to questUser("Ann").weeklyQuests.toSet(), "the dates not yet loaded")

        // the last update was eight days ago: a new day and a new week when the plug-in starts again
        run("quit Ann", "quit Bob", "tick 5")
        // 8 * 86_400_000 ms is eight days, which is past both a day and a week.
        val old = System.currentTimeMillis() - 8 * 86_400_000L
        manager.updateOne(eq("_id", "1"), combine(set("lastDailyUpdate", old), set("lastWeeklyUpdate", old)))
        run("restart", "join Ann", "join Bob")
        // Right after joining, before any tick, Ann's daily set is unchanged.
        assertEquals(daily, questUser("Ann").dailyQuests.toSet(), "joining on the same day as the player's last update changes nothing")
        // start is the lower bound for the update times written next.
        val start = System.currentTimeMillis()
        run("tick 2")

        val ann = questUser("Ann")
        assertEquals(10, ann.dailyQuests.size)
        // At level 20 the sets are drawn from 5071..5090 and 6071..6090.
        assertTrue(ann.dailyQuests.all { it in 5071..5090 }, "daily quests for level 20: ${ann.dailyQuests}")
        assertTrue(ann.weeklyQuests.all { it in 6071..6090 }, "weekly quests for level 20: ${ann.weeklyQuests}")
        for (user in listOf(ann, questUser("Bob"))) {
            assertTrue(user.lastDailyUpdate >= start && user.lastWeeklyUpdate >= start, "every user gets new sets")
        }
        val stored = manager.find(eq("_id", "1")).first()!!
        assertTrue(stored.getLong("lastDailyUpdate") >= start && stored.getLong("lastWeeklyUpdate") >= start, "update times stored: $stored")
    }
}
