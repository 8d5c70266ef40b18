/*
 * Checks how quest users are created, loaded, renewed and saved in SkyblockAPI's user collection,
 * where each player's document, keyed by the UUID string, holds the quest fields beside
 * SkyblockAPI's own. rejoin quits a player, lets five ticks pass, runs an optional change to the
 * database while they are away, then joins them again at a given level and locale. That way each
 * test sees what a later join reads back from what was stored.
 */
package com.evberen.questscore

import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.quests.quest.QuestType
import com.justxdude.skyblockapi.SkyblockAPI
import com.mongodb.client.model.Filters
import com.mongodb.client.model.Updates
import org.bson.Document
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class UsersTest : PluginTest() {

    /**
     * The player's stored document; !! fails if it has not been written.
     */
    private fun document(name: String): Document =
        SkyblockAPI.getInstance().database.userCollection.find(Filters.eq("_id", player(name).uniqueId.toString())).first()!!

    private fun rejoin(name: String, level: Int, locale: String = "en_us", whileAway: () -> Unit = {}) {
        run("quit $name", "tick 5")
        whileAway()
        run("join $name $level $locale")
    }

    @Test
    fun `a new player gets the first quest active and daily and weekly sets, and is saved`() {
        newPlayer("Steve")
        val user = questUser("Steve")
        assertEquals(listOf("&7Basic needs"), user.activeQuests.map { it.title })
        assertEquals(10, user.dailyQuests.size)
        assertEquals(10, user.weeklyQuests.size)
        val saved = document("Steve")
        // questsTaken is keyed by quest id as a string, so only quest 1, the first quest, is
        // taken.
        assertEquals(listOf("1"), saved.get("questsTaken", Document::class.java).keys.toList())
        assertEquals(10, saved.getList("dailyQuests", Any::class.java).size)
        assertEquals("Steve", saved.getString("name"), "the user's own document")
    }

    @Test
    fun `a returning player is loaded with the progress saved and reminded in their language`() {
        newPlayer("Steve")
        newPlayer("Ola", locale = "pl_pl")
        // Three oak logs count three toward the first objective of Basic needs, expected back
        // after the rejoin.
        repeat(3) { run("Steve break OAK_LOG") }
        val daily = questUser("Steve").dailyQuests.toSet()
        rejoin("Steve", 1)
        rejoin("Ola", 1, "pl_pl")
        val objective = questUser("Steve").activeQuests.single().objectives.first()
        assertEquals(3, objective.finished)
        assertEquals(daily, questUser("Steve").dailyQuests, "no new day: the same daily quests")
        assertTrue(seen("Steve").contains("chat: &7You have &b1 quest &7taken. Manage this quest using command &e/quests"))
        // Ola joined with pl_pl, so her reminder comes in Polish.
        assertTrue(seen("Ola").contains("chat: &7Masz &b1 zadanie &7w toku. Zarządzaj tym zadaniem komendą &e/quests"))
    }

    @Test
    fun `daily and weekly sets are renewed on a player's return after a day and a week, from levels 5 and 10`() {
        newPlayer("Steve")
        newPlayer("Ann")
        val users = SkyblockAPI.getInstance().database.userCollection
        val (daily, weekly) = questUser("Steve").dailyQuests.toSet() to questUser("Steve").weeklyQuests.toSet()
        // 0 is the epoch, so both update times look more than a day and a week old.
        val aDayAndAWeekAgo = Updates.combine(Updates.set("lastDailyUpdate", 0L), Updates.set("lastWeeklyUpdate", 0L))
        rejoin("Steve", 10) { users.updateMany(Document(), aDayAndAWeekAgo) }
        // Ann rejoins at level 4, below the level 5 that daily renewal needs.
        rejoin("Ann", 4) { users.updateMany(Document(), aDayAndAWeekAgo) }
        val seen = seen("Steve")
        assertTrue(seen.containsAll(listOf("chat: &7You've received new Daily Quests!", "chat: &7You've received new Weekly Quests!")), seen.toString())
        // Steve, back at level 10, gets fresh sets of both kinds.
        assertNotEquals(daily, questUser("Steve").dailyQuests)
        assertNotEquals(weekly, questUser("Steve").weeklyQuests)
        assertFalse(seen("Ann").any { it.contains("new Daily Quests") }, "below level 5")
    }

    @Test
    fun `saving writes every user, and a user who leaves is saved and forgotten`() {
        newPlayer("Steve")
        newPlayer("Ann")
        repeat(2) { run("Steve break OAK_LOG", "Ann break OAK_LOG") }
        // One tick after save, each document's first objective must show both logs.
        run("save", "tick 1")
        for (name in listOf("Steve", "Ann")) {
            // questsTaken, then quest "1", then the finished count of its first objective.
            val objectives = document(name).get("questsTaken", Document::class.java).get("1", Document::class.java).getList("objectives", Document::class.java)
            assertEquals(2, objectives.first().getInteger("finished"), name)
        }
        val uniqueId = player("Steve").uniqueId
        // The third log is broken just before quitting, so it reaches the database only through
        // the save on quit.
        run("Steve break OAK_LOG", "quit Steve", "tick 5")
        // A user who quits is dropped from the in-memory map.
        assertFalse(ComponentsManager.instance.usersManager.users.containsKey(uniqueId))
        run("join Steve")
        // The reloaded count of 3 shows the quit saved the third log; only the single NORMAL quest
        // is checked.
        assertEquals(3, questUser("Steve").activeQuests.single { it.questType == QuestType.NORMAL }.objectives.first().finished)
    }
}
