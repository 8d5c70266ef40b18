/*
 * Drives tournaments through the Mongo database that the plug-in reaches via SkyblockAPI. One test
 * rewrites the update times in the tournamentsmanager document with _id "1" and restarts the
 * plug-in to force new or upcoming tournaments. Another hands tournaments to a player through the
 * admin menu, and the last seeds finished times that the menu's leaderboards must list. Upcoming
 * titles are read from that same document and matched against the chat lines the harness records,
 * colour codes kept.
 */
package com.evberen.questscore

import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.tournaments.tournament.TournamentType
import com.justxdude.skyblockapi.SkyblockAPI
import com.mongodb.client.model.Filters.eq
import com.mongodb.client.model.Updates.combine
import com.mongodb.client.model.Updates.set
import org.bson.Document
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.time.DayOfWeek
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/** Job 14: daily, weekly and flash tournaments, their announcements and leaderboards. */
class TournamentsTest : PluginTest() {

    /**
     * A collection of the questscore database on SkyblockAPI's client.
     */
    private fun collection(name: String) = SkyblockAPI.getInstance().database.client.getDatabase("questscore").getCollection(name)

    /**
     * Title of the first upcoming entry of the given type; a missing document or entry throws.
     */
    private fun upcoming(type: String) = collection("tournamentsmanager").find(eq("_id", "1")).first()!!
        .getList("upcomingTournaments", Document::class.java).first { it["type"] == type }.getString("title")

    @Test
    fun `new daily and weekly tournaments start on a new day and week, and upcoming ones are announced`() {
        // Ann at level 15 and Low at 14 sit on either side of the level that announcements need,
        // which the last check relies on.
        newPlayer("Ann", 15)
        newPlayer("Low", 14)
        /** Starts the plug-in again with every last update now but [old] eight days ago (or [at]); the tournament task runs once. */
        fun restartWithOld(old: String, at: Long = System.currentTimeMillis() - 8 * 86_400_000L): List<String> {
            val now = System.currentTimeMillis()
            val fields = listOf("lastDailyUpdate", "lastWeeklyUpdate", "lastUpcomingDailyUpdate", "lastUpcomingWeeklyUpdate")
            collection("tournamentsmanager").updateOne(eq("_id", "1"), combine(fields.map { set(it, if (it == old) at else now) }))
            // Reading Ann's lines here sets aside the earlier ones, so the returned list holds
            // only what the restart brought; the weekly check below depends on that.
            seen("Ann")
            run("restart", "tick 20")
            return seen("Ann")
        }
        for ((old, type) in listOf("lastDailyUpdate" to "DAILY", "lastWeeklyUpdate" to "WEEKLY")) {
            // Read before the restart, since the started tournament is expected to take this
            // upcoming title.
            val next = upcoming(type)
            val ann = restartWithOld(old)
            // DAILY becomes Daily, as it appears in the announcement.
            val name = type.lowercase().replaceFirstChar { it.uppercase() }
            assertTrue("chat: &7New &e$name Tournament &7titled &e$next &7just started!" in ann, "$ann")
            assertTrue("chat: &7Objectives for tournament &e$next&7:" in ann && ann.any { it.startsWith("chat: &7This tournament ends in &e") })
            assertEquals(next, ComponentsManager.instance.tournamentsManager.getTournamentFor(TournamentType.valueOf(type)).title)
        }
        // weeks run Monday to Sunday, whatever weekday the year began on
        val monday = ZonedDateTime.now(ZoneId.of("Europe/Berlin")).with(DayOfWeek.MONDAY).truncatedTo(ChronoUnit.DAYS).plusMinutes(1)
        // This week's Monday at 00:01 Berlin time (on a Thursday, three days back), which lies in
        // the current week, so no weekly tournament may start.
        val sameWeek = restartWithOld("lastWeeklyUpdate", monday.toInstant().toEpochMilli())
        assertTrue(sameWeek.none { "Weekly Tournament" in it && "just started" in it }, "$sameWeek")
        // Only the upcoming-daily time is old, so the next daily is announced as starting later,
        // under the new upcoming title read after the restart.
        val ann = restartWithOld("lastUpcomingDailyUpdate")
        assertTrue(ann.any { it.startsWith("chat: &7New &eDaily Tournament &7titled &e${upcoming("DAILY")} &7is starting in &e") }, "$ann")
        assertTrue(seen("Low").none { "Tournament" in it }, "players under level 15 hear nothing of tournaments")
    }

    @Test
    fun `tournaments given by an admin progress and record times, and the flash tournament ends with its top three`() {
        newPlayer("Admin", 20)
        newPlayer("Steve", 15)
        newPlayer("Low", 14)
        // Admin is made operator, then opens the menu of tournaments to give Steve.
        run("Admin op", "Admin /qa edit Steve tournament")
        val offer = seen("Admin")
        // Each offer is found by its " &8(daily)" or " &8(flash)" ending and clicked through the
        // slot number printed between "slot " and ":".
        for (type in listOf("daily", "flash")) run("Admin click " + offer.last { " &8($type)" in it }.substringAfter("slot ").substringBefore(":"))
        // Destructuring needs at least two active tournaments, daily first and flash second.
        val (daily, flash) = questUser("Steve").activeTournaments.toList()
        assertEquals(listOf(TournamentType.DAILY, TournamentType.FLASH), listOf(daily.type, flash.type))
        repeat(3) { // objectives of every tournament; the first round goes to the active objective of "Basic needs"
            repeat(6) { run("Steve break OAK_LOG") }
            for (item in listOf("CRAFTING_TABLE", "WOODEN_PICKAXE", "WOODEN_AXE", "WOODEN_SHOVEL")) run("Steve craft $item")
        }
        val finished = seen("Steve").filter { it.startsWith("chat: &7You have finished the tournament ") }
        // Daily finishes before flash; each title sits between "tournament " and " in " of the
        // finish line.
        assertEquals(listOf(daily.title, flash.title), finished.map { it.substringAfter("tournament ").substringBefore(" in ") })
        assertTrue(questUser("Steve").activeTournaments.isEmpty())
        // single() needs exactly one stored record: the daily finish is written here, the flash
        // finish is not.
        val record = collection("tournaments").find().single()
        assertEquals(listOf(daily.uniqueId, player("Steve").uniqueId.toString(), "DAILY"), listOf(record["id"], record["player"], record["type"]))

        val manager = ComponentsManager.instance.flashTournamentManager
        // The flash leaderboard is held in memory, with Steve as its only entry.
        assertEquals(listOf(player("Steve").uniqueId), manager.leaderboard.map { it.player })
        // With 11 seconds left, 240 ticks (12 seconds) cover the countdown lines from 10 to 1, the
        // end and a restart.
        manager.timeLeft = 11
        run("tick 240")
        val steve = seen("Steve")
        // Below 6 seconds the colour turns from &7 to &c, so 5 gives "&6Flash Tournament &cis
        // ending in 5 seconds!".
        val countdown = (10 downTo 1).map { "chat: &6Flash Tournament ${if (it < 6) "&c" else "&7"}is ending in $it seconds!" }
        assertEquals(countdown, steve.filter { "is ending in" in it })
        val end = steve.indexOf("chat: &6Flash Tournament &7is finished!")
        assertEquals("chat: &7Top 3 Players:", steve[end + 1])
        // Two lines after the end line comes first place with Steve's time in milliseconds.
        assertTrue(steve[end + 2].startsWith("chat: &61. Steve (&o") && steve[end + 2].endsWith(" ms&6)."), steve[end + 2])
        assertTrue(steve.drop(end).any { it.startsWith("chat: &7The new &6Flash Tournament &7is starting now and ends by ") })
        // The leaderboard is emptied and timeLeft set again well above the 11 given.
        assertTrue(manager.leaderboard.isEmpty() && manager.timeLeft > 1700, "a new flash tournament runs")
        assertTrue(seen("Low").none { "Tournament" in it }, "players under level 15 hear nothing of tournaments")
    }

    @Test
    fun `daily and weekly leaderboards are read from the database, fastest first`() {
        run("join Admin 20", "join Ann 15", "join Bob 15")
        // Three finished times are inserted directly: Bob's daily 3000 ms beats Ann's 7000 ms, and
        // Ann alone has a weekly one.
        for ((name, type, time) in listOf(Triple("Ann", "DAILY", 7000L), Triple("Bob", "DAILY", 3000L), Triple("Ann", "WEEKLY", 5000L))) {
            collection("tournaments").insertOne(Document("id", 0).append("player", player(name).uniqueId.toString())
                .append("time", time).append("representingMaterial", "STONE").append("type", type))
        }
        run("tick 20", "Admin op", "Admin /qa edit Ann tournament") // the leaderboards are first read 20 ticks after the start
        val offer = seen("Admin")
        // The offer line for a type is split on " | " and kept from the Leaderboard header up to
        // the "&7 " spacer line.
        fun leaderboard(type: String) = offer.last { " &8($type)" in it }.split(" | ").dropWhile { it != "&aLeaderboard: " }.takeWhile { it != "&7 " }
        // Fastest first, and Ann, whose menu this is, is marked as you in her own place.
        assertEquals(listOf("&aLeaderboard: ", "&71. &6Bob &7(3000)", "&72. &6Ann &7(7000) &8(&oyou&8)"), leaderboard("daily"), "a place in the top ten is not repeated")
        assertEquals(listOf("&aLeaderboard: ", "&71. &6Ann &7(5000) &8(&oyou&8)"), leaderboard("weekly"))
    }
}
