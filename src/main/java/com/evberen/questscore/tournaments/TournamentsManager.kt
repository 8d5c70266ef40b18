/*
 * Keeps the daily and weekly tournament rotation: one current and one upcoming tournament per
 * type, each picked at random from an in-memory catalogue, while FLASH requests go to the flash
 * tournament manager in components. Construction fills the catalogue, indexes the results
 * collection, and restores timestamps and both lists from a manager document with _id "1". It then
 * starts two repeating async Bukkit tasks. One task checks for a Berlin-time day or ISO-week
 * rollover, or a due upcoming announcement, every 10 seconds and then persists state. The other
 * rebuilds cached leaderboards from stored results every 5 minutes. Lookup, hand-out, rotation,
 * announcement and save all run under this instance's monitor.
 */
package com.evberen.questscore.tournaments

import com.justxdude.skyblockapi.SkyblockAPI
import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.tournaments.tournament.Tournament
import com.evberen.questscore.tournaments.tournament.TournamentType
import com.evberen.questscore.tournaments.tournament.data.TournamentData
import com.evberen.questscore.tournaments.tournament.inactive.InactiveTournament
import com.evberen.questscore.utils.sendMessages
import com.evberen.questscore.utils.timeLeftInDay
import com.evberen.questscore.utils.timeLeftInWeek
import com.evberen.questscore.utils.toBigPrettyFormattedTime
import com.evberen.questscore.utils.toPrettyFormattedTime
import com.mongodb.client.MongoClient
import com.mongodb.client.model.Filters
import com.mongodb.client.model.IndexModel
import com.mongodb.client.model.IndexOptions
import com.mongodb.client.model.Indexes
import com.mongodb.client.model.ReplaceOptions
import com.mongodb.client.model.Sorts
import com.mongodb.client.model.UpdateOptions
import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import java.time.temporal.IsoFields
import java.time.temporal.TemporalAdjusters
import java.time.temporal.TemporalField
import java.util.concurrent.CompletableFuture
import org.bson.Document
import org.bson.conversions.Bson
import org.bukkit.Bukkit

/**
 * components supplies the plugin, the objectives manager and the flash tournament manager used
 * below.
 */
class TournamentsManager(val components: ComponentsManager) {

    /**
     * Lookups take the first entry whose type matches, so if a type has no entry here,
     * getTournamentFor, giveTournamentFor and startNewTournament throw NoSuchElementException.
     */
    private var currentTournaments: MutableList<InactiveTournament> = mutableListOf()
    /**
     * Catalogue that every random pick draws from; it is filled only by loadTournaments and is
     * never persisted.
     */
    private var allTournaments: MutableList<InactiveTournament> = mutableListOf()
    /**
     * Next tournament per type, announced ahead of time and promoted into currentTournaments when
     * its day or week rolls over.
     */
    private var upcomingTournaments: MutableList<InactiveTournament> = mutableListOf()
    /**
     * Epoch-millisecond timestamps. Rotation checks compare their Berlin calendar day, ISO week or
     * year with now, not the elapsed time. loadValues replaces these defaults.
     */
    private var lastDailyUpdate = System.currentTimeMillis()
    private var lastWeeklyUpdate = System.currentTimeMillis()
    private var lastUpcomingDailyUpdate = System.currentTimeMillis()
    private var lastUpcomingWeeklyUpdate = System.currentTimeMillis()
    /**
     * Guards that let each upcoming announcement fire once per cycle; they are set by
     * updateUpcomingTournamentFor and cleared only when startNewTournament promotes that type.
     */
    private var wasUpcomingDailyUpdated = false
    private var wasUpcomingWeeklyUpdated = false
    /**
     * Cached rankings, replaced as a whole by the leaderboard task; readers get whichever list was
     * assigned last.
     */
    private var dailyLeaderboard: List<TournamentData> = mutableListOf()
    private var weeklyLeaderboard: List<TournamentData> = mutableListOf()
    private val client: MongoClient = SkyblockAPI.instance.database.client
    private val database = client.getDatabase("questscore")
    private val collection = database.getCollection("tournaments")
    /**
     * Holds a single document with _id "1" that stores the four timestamps and both tournament
     * lists.
     */
    private val managerCollection = database.getCollection("tournamentsmanager")
    /**
     * Converts InactiveTournament and TournamentData to and from BSON by way of JSON text, so the
     * stored field names follow the Gson mapping.
     */
    private val gson = SkyblockAPI.instance.database.gson

    /**
     * The catalogue must be filled before loadValues, because loadValues falls back to random
     * picks from it when the stored lists are empty. The tasks start last so their first run sees
     * the restored state.
     */
    init {
        loadTournaments()
        createIndexes()
        loadValues()
        scheduleTournamentsTask()
        scheduleLeaderboardUpdater()

        println("Tournament list size: ${allTournaments.size}")
        println("Tournaments size: ${currentTournaments.size}")
    }

    /**
     * Both indexes serve the leaderboard query, which filters on type and sorts on time
     * descending.
     */
    private fun createIndexes() {
        this.collection.createIndexes(
            mutableListOf(
                IndexModel(Indexes.descending("time"), IndexOptions().background(true)),
                IndexModel(Indexes.descending("type"), IndexOptions().background(true))
            )
        )
    }

    /**
     * For DAILY and WEEKLY, the time until the next boundary comes from the utils helpers and is
     * narrowed to Int before formatting. Any other type uses the flash manager's remaining time.
     */
    fun getUpdateTimeFor(type: TournamentType): String {
        return when(type) {
            TournamentType.DAILY -> timeLeftInDay().toInt().toBigPrettyFormattedTime()
            TournamentType.WEEKLY -> timeLeftInWeek().toInt().toBigPrettyFormattedTime()
            else -> components.flashTournamentManager.timeLeft.toPrettyFormattedTime()
        }
    }

    /**
     * Uniform random pick among catalogue entries of that type. It throws NoSuchElementException
     * if there are none, and it can return the tournament that is already current or upcoming.
     */
    fun generateNewTournament(type: TournamentType): InactiveTournament {
        return allTournaments
            .filter { it.type == type }
            .random()
    }

    /**
     * Returns the shared template itself, not a copy; FLASH never touches currentTournaments.
     */
    @Synchronized
    fun getTournamentFor(type: TournamentType): InactiveTournament {
        return if(type == TournamentType.FLASH)
            components.flashTournamentManager.currentTournament
        else currentTournaments.first { it.type == type }
    }

    /**
     * DAILY and WEEKLY return the cached lists. Flash rankings are built on every call: the first
     * entry per player in the flash manager's order is kept, and the result is then sorted with
     * TournamentDataTimeComparator.
     */
    fun getLeaderboardFor(type: TournamentType): List<TournamentData> {
        return when(type) {
            TournamentType.DAILY -> dailyLeaderboard
            TournamentType.WEEKLY -> weeklyLeaderboard
            else -> components.flashTournamentManager.leaderboard
                .distinctBy { it.player }
                .sortedWith(TournamentDataTimeComparator())
        }
    }

    /**
     * Each call hands out the result of copy() on the current template. The user is assigned
     * before start() runs, so start sees its owner.
     */
    @Synchronized
    fun giveTournamentFor(type: TournamentType, user: User): Tournament {
        val tournament = if(type == TournamentType.FLASH)
            components.flashTournamentManager.currentTournament.copy()
        else currentTournaments.first { it.type == type }.copy()
        tournament.user = user
        tournament.start()
        return tournament
    }

    /**
     * One DAILY and one WEEKLY pick; the list order does not matter because every lookup goes by
     * type.
     */
    private fun assignNewTournaments(): MutableList<InactiveTournament> {
        return mutableListOf(
            generateNewTournament(TournamentType.DAILY),
            generateNewTournament(TournamentType.WEEKLY)
        )
    }

    /**
     * In Bukkit ticks (20 per second), the first run comes after 20 ticks (1 s) and then every
     * 6000 ticks (5 min), off the main thread.
     */
    private fun scheduleLeaderboardUpdater() {
        Bukkit.getScheduler().runTaskTimerAsynchronously(components.plugin, Runnable {
            updateLeaderboard()
        }, 20L, 20L * 60 * 5)
    }

    /**
     * Both queries run at the same time. Each cache is swapped only when its future completes
     * normally, so a failed query leaves the previous list in place.
     */
    private fun updateLeaderboard() {
        this.updateTournamentLeaderboardFor(TournamentType.DAILY).thenAccept {
            dailyLeaderboard = it
        }
        this.updateTournamentLeaderboardFor(TournamentType.WEEKLY).thenAccept {
            weeklyLeaderboard = it
        }
    }

    /**
     * Runs every 200 ticks (10 s). The else-if chain starts at most one rotation step per run,
     * daily first, so a day and a week rollover that coincide are handled on separate runs.
     * saveValues runs every time, even when nothing changed.
     */
    private fun scheduleTournamentsTask() {
        Bukkit.getScheduler().runTaskTimerAsynchronously(components.plugin, Runnable {
            if (shouldUpdateDailyTournaments()) {
                startNewTournament(TournamentType.DAILY)
            } else if (shouldUpdateWeeklyTournaments()) {
                startNewTournament(TournamentType.WEEKLY)
            } else if (shouldUpdateDailyUpcomingTournaments() && !wasUpcomingDailyUpdated) {
                updateUpcomingTournamentFor(TournamentType.DAILY)
            } else if (shouldUpdateWeeklyUpcomingTournaments() && !wasUpcomingWeeklyUpdated) {
                updateUpcomingTournamentFor(TournamentType.WEEKLY)
            }
            saveValues()
        }, 20L, 200L)
    }

    /**
     * A missing document or field falls back to now, which keeps the matching rotation check false
     * until the next day or week.
     */
    private fun loadValues() {
        try {
            val document = managerCollection.find(Filters.eq("_id", "1")).firstOrNull()
            lastDailyUpdate = document?.getLong("lastDailyUpdate") ?: System.currentTimeMillis()
            lastWeeklyUpdate = document?.getLong("lastWeeklyUpdate") ?: System.currentTimeMillis()
            lastUpcomingDailyUpdate = document?.getLong("lastUpcomingDailyUpdate") ?: System.currentTimeMillis()
            lastUpcomingWeeklyUpdate = document?.getLong("lastUpcomingWeeklyUpdate") ?: System.currentTimeMillis()
            val upcomingTournamentsData = document?.getList("upcomingTournaments", Document::class.java)
                ?.map { gson.fromJson(it.toJson(), InactiveTournament::class.java) }
                ?.toMutableList()
            val currentTournamentsData = document?.getList("currentTournaments", Document::class.java)
                ?.map { gson.fromJson(it.toJson(), InactiveTournament::class.java) }
                ?.toMutableList()

            // Empty or missing lists are regenerated and their timestamps reset to now, so a fresh
            // start rotates at the next boundary instead of at once.
            if(upcomingTournamentsData.isNullOrEmpty()) {
                upcomingTournaments = assignNewTournaments()
                lastUpcomingWeeklyUpdate = System.currentTimeMillis()
                lastUpcomingDailyUpdate = System.currentTimeMillis()
            }
            else upcomingTournaments = upcomingTournamentsData

            if(currentTournamentsData.isNullOrEmpty()) {
                currentTournaments = assignNewTournaments()
                lastDailyUpdate = System.currentTimeMillis()
                lastWeeklyUpdate = System.currentTimeMillis()
            }
            else currentTournaments = currentTournamentsData

            // Writes back immediately, so regenerated lists and default timestamps persist before
            // the first task run.
            saveValues()
        } catch (e: Exception) {
            components.plugin.logger.info("Exception while initializing the values for daily and weekly quests: ${e.stackTraceToString()}.")
            // If reading fails part-way, fields that were already assigned keep their loaded
            // values; only empty lists are refilled, so every lookup by type still finds an entry.
            if (upcomingTournaments.isEmpty()) upcomingTournaments = assignNewTournaments()
            if (currentTournaments.isEmpty()) currentTournaments = assignNewTournaments()
        }
    }

    /**
     * Serialises under the instance lock, which gives a snapshot consistent with rotation and
     * lookups. The whole document is replaced with upsert, so the first save creates it. Failures
     * are only logged.
     */
    private fun saveValues() {
        CompletableFuture.supplyAsync { synchronized(this) {
            try {
                val upcomingTournamentsDoc = upcomingTournaments.map { Document.parse(gson.toJson(it)) }
                val currentTournamentsDoc = currentTournaments.map { Document.parse(gson.toJson(it)) }

                val doc = Document("_id", "1")
                    .append("lastDailyUpdate", lastDailyUpdate)
                    .append("lastWeeklyUpdate", lastWeeklyUpdate)
                    .append("lastUpcomingDailyUpdate", lastUpcomingDailyUpdate)
                    .append("lastUpcomingWeeklyUpdate", lastUpcomingWeeklyUpdate)
                    .append("upcomingTournaments", upcomingTournamentsDoc)
                    .append("currentTournaments", currentTournamentsDoc)

                managerCollection.replaceOne(Filters.eq("_id", "1"), doc, ReplaceOptions().upsert(true))
            } catch (e: Exception) {
                components.plugin.logger.info("Exception while saving the values for daily and weekly tournaments: ${e.stackTraceToString()}")
            }
        } }
    }

    /**
     * The timestamp and flag are set before the pick. DAILY stores now + 7,200,000 ms (2 h) and
     * WEEKLY stores now + 86,400,000 ms (24 h), both future instants. The upcoming entry is then
     * swapped, and eligible online players get the announcement.
     */
    @Synchronized
    private fun updateUpcomingTournamentFor(type: TournamentType) {
        if(type == TournamentType.DAILY) {
            this.lastUpcomingDailyUpdate = System.currentTimeMillis() + (3600_000 * 2)
            this.wasUpcomingDailyUpdated = true
        } else {
            this.lastUpcomingWeeklyUpdate = System.currentTimeMillis() + (3600_000 * 24)
            this.wasUpcomingWeeklyUpdated = true
        }
        val newTournament = generateNewTournament(type)
        // Entries matched by TournamentTypePredicate for this type are removed before the new pick
        // is added.
        upcomingTournaments.removeIf(TournamentTypePredicate(type)::invoke)
        upcomingTournaments.add(newTournament)

        val objectivesById = components.objectivesManager.getObjectivesById(newTournament.objectives)
        // A null objectives lookup gives an empty title list, which also blanks the objectives
        // header line.
        val objectiveTitleList = objectivesById?.map { it.title } ?: mutableListOf()
        val name = type.name.lowercase()
        val announcement = "&7New &e${name.replaceFirstChar { it.uppercase() }} Tournament &7titled " +
                "&e${newTournament.title} &7is starting in &e${getUpdateTimeFor(type)}&7!"
        val objectivesLine = if(objectiveTitleList.isNotEmpty()) "&7Objectives for ${newTournament.title}:" else ""
        sendMessages(
            Bukkit.getOnlinePlayers(),
            arrayOf(announcement, objectivesLine, *objectiveTitleList.toTypedArray()),
            TournamentLevelPredicate
        )
    }

    /**
     * True when the calendar day after the stored instant is at most one whole hour away, or when
     * the stored day-of-year differs from today's. Example: stored Mon 22:00; at Mon 21:30 the
     * hour count is 24 and the day is the same, so the result is false; at Tue 00:05 the day
     * differs, so it is true. HOURS.between truncates toward zero.
     */
    private fun shouldUpdateDailyUpcomingTournaments(): Boolean {
        val zone = ZoneId.of("Europe/Berlin")
        val nowZonedDateTime = ZonedDateTime.now(zone)

        val providedZonedDateTime = Instant.ofEpochMilli(lastUpcomingDailyUpdate).atZone(zone)

        val nextDayOfProvidedDate = providedZonedDateTime.plusDays(1)

        val isWithinOneHourOfNextDay = ChronoUnit.HOURS.between(nowZonedDateTime, nextDayOfProvidedDate) <= 1

        val isNotSameDay = providedZonedDateTime.dayOfYear != nowZonedDateTime.dayOfYear

        return isWithinOneHourOfNextDay || isNotSameDay
    }

    /**
     * True during Sunday (after Sunday 00:00 and before Monday 00:00, Berlin time) or when the
     * stored ISO week number differs from now's. Example: on a Wednesday, nextOrSame gives the
     * coming Sunday, the window is Sunday 00:00 to Monday 00:00, and Wednesday falls outside it.
     */
    private fun shouldUpdateWeeklyUpcomingTournaments(): Boolean {
        val zone = ZoneId.of("Europe/Berlin")

        val nowZonedDateTime = ZonedDateTime.now(zone)
        val lastUpdateZonedDateTime = Instant.ofEpochMilli(lastUpcomingWeeklyUpdate).atZone(zone)

        // Calculate the end of this week (end of Sunday) and subtract 1 day for the last day check
        val endOfThisSunday = nowZonedDateTime.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
            .plusDays(1).withHour(0).withMinute(0).withSecond(0)
        val oneDayBeforeEndOfThisSunday = endOfThisSunday.minusDays(1)

        // Check if today is within the last day of this week
        val isWithinLastDayOfThisWeek = nowZonedDateTime.isAfter(oneDayBeforeEndOfThisSunday) &&
                nowZonedDateTime.isBefore(endOfThisSunday)

        // Check if last update was in a different week
        val isNotSameWeek = lastUpdateZonedDateTime.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) !=
                nowZonedDateTime.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)

        // Return true if we should update based on either condition
        return isWithinLastDayOfThisWeek || isNotSameWeek
    }

    private fun shouldUpdateDailyTournaments(): Boolean {
        return shouldUpdateTournaments(lastDailyUpdate, ChronoField.DAY_OF_YEAR)
    }

    private fun shouldUpdateWeeklyTournaments(): Boolean {
        return shouldUpdateTournaments(lastWeeklyUpdate, IsoFields.WEEK_OF_WEEK_BASED_YEAR)
    }

    /**
     * Rotation is due when either the field value or its year differs between the stored instant
     * and now, both in Berlin time. Example: stored 31 Dec, now 1 Jan gives DAY_OF_YEAR 365
     * against 1, so true. Stored today at 09:00, now 23:00, gives false. A stored instant later
     * today also gives false.
     */
    private fun shouldUpdateTournaments(lastUpdate: Long, calendarField: TemporalField): Boolean {
        val zone = ZoneId.of("Europe/Berlin")
        val zdtLastUpdate = Instant.ofEpochMilli(lastUpdate).atZone(zone)
        val zdtNow = ZonedDateTime.now(zone)
        // Weeks run Monday to Sunday and belong to the year of their Thursday, so a week that spans New Year is one week
        val yearField = if (calendarField == IsoFields.WEEK_OF_WEEK_BASED_YEAR) IsoFields.WEEK_BASED_YEAR else ChronoField.YEAR
        return zdtLastUpdate.get(calendarField) != zdtNow.get(calendarField) || zdtLastUpdate.get(yearField) != zdtNow.get(yearField)
    }

    /**
     * Fetches every stored result of the type, sorted by time descending in the database. It then
     * re-sorts with TournamentDataTimeComparator and keeps each player's first entry after that
     * sort.
     */
    private fun updateTournamentLeaderboardFor(type: TournamentType): CompletableFuture<List<TournamentData>> {
        return CompletableFuture.supplyAsync {
            val filter: Bson = Filters.eq("type", type.name)
            val sort: Bson = Sorts.orderBy(Sorts.descending("time"))

            return@supplyAsync collection.find(filter)
                .sort(sort)
                .into(mutableListOf())
                .map { gson.fromJson(it.toJson(), TournamentData::class.java) }
                .sortedWith(TournamentDataTimeComparator())
                .distinctBy { it.player }
        }
    }

    /**
     * Deletes all stored results of the type first, so the next leaderboard refresh starts empty
     * for the new tournament. Any exception, including a missing current entry, is printed and not
     * rethrown.
     */
    private fun startNewTournament(type: TournamentType) {
        // The lists change under the same lock that the lookups and the save take
        CompletableFuture.supplyAsync { synchronized(this) {
            collection.deleteMany(Filters.eq("type", type.name))
            val tournament = currentTournaments.first { it.type == type }
            currentTournaments.remove(tournament)
            // A promoted tournament also stays in upcomingTournaments until
            // updateUpcomingTournamentFor replaces that type's entry.
            if(upcomingTournaments.any { it.type == type }) {
                val tournament = upcomingTournaments.first { it.type == type }
                currentTournaments.add(tournament)
                // 3,600,000 / 6 = 600,000 ms, ten minutes ahead; shouldUpdateTournaments looks
                // only at the day or week and the year of this value.
                val updateTime = System.currentTimeMillis() + (3600_000 / 6)
                if(tournament.type == TournamentType.DAILY) {
                    lastDailyUpdate = updateTime
                    wasUpcomingDailyUpdated = false
                } else if(tournament.type == TournamentType.WEEKLY) {
                    lastWeeklyUpdate = updateTime
                    wasUpcomingWeeklyUpdated = false
                }
            } else {
                // With no upcoming entry, the same fresh pick goes into both lists, and the
                // timestamps and flags stay unchanged.
                val tournament = generateNewTournament(type)
                upcomingTournaments.add(tournament)
                currentTournaments.add(tournament)
            }
            // Looks up by type again so that both branches share the announcement code.
            val newTournament = currentTournaments.first { type == it.type }
            val objectivesById = components.objectivesManager.getObjectivesById(newTournament.objectives)
            val objectiveTitleList = objectivesById?.map { it.title }?.toTypedArray() ?: arrayOf()
            val name = type.name.lowercase()
            val announcement = "&7New &e${name.replaceFirstChar { it.uppercase() }} Tournament &7titled &e${newTournament.title} &7just started!"
            val objectivesLine = if(objectiveTitleList.isNotEmpty()) "&7Objectives for tournament &e${newTournament.title}&7:" else ""
            // Lines sent: announcement, objectives header, one line per objective title, a spacer,
            // then the end time from getUpdateTimeFor. Recipients are filtered by
            // TournamentLevelPredicate.
            sendMessages(
                Bukkit.getOnlinePlayers(), arrayOf(announcement, objectivesLine)
                    .plus(objectiveTitleList)
                    .plus("&7")
                    .plus("&7This tournament ends in &e${getUpdateTimeFor(type)}&7! Good luck!")
                , TournamentLevelPredicate)
            println("Started new tournament for type: ${type.name}")
        } }.exceptionally { it.printStackTrace(); null }
    }

    /**
     * Hard-coded catalogue with two entries each for FLASH, DAILY and WEEKLY, so every daily or
     * weekly pick chooses between two.
     */
    private fun loadTournaments() {
        allTournaments.addAll(listOf(
            InactiveTournament(
            title = "Test1",
            description = listOf("This is a test tournament"),
            id = 1,
            version = 1,
            type = TournamentType.FLASH,
            material = "EMERALD"
        ), InactiveTournament(
            title = "Test2",
            description = listOf("This is a test tournament"),
            id = 2,
            version = 1,
            type = TournamentType.DAILY,
            material = "DIAMOND"
        ), InactiveTournament(
            title = "Test3",
            description = listOf("This is a test tournament"),
            id = 3,
            version = 1,
            type = TournamentType.WEEKLY,
            material = "WOODEN_AXE"
        ), InactiveTournament(
            title = "Test4",
            description = listOf("This is a test tournament"),
            id = 4,
            version = 1,
            type = TournamentType.FLASH,
            material = "EMERALD"
        ), InactiveTournament(
            title = "Test5",
            description = listOf("This is a test tournament"),
            id = 5,
            version = 1,
            type = TournamentType.DAILY,
            material = "DIAMOND"
        ), InactiveTournament(
            title = "Test6",
            description = listOf("This is a test tournament"),
            id = 6,
            version = 1,
            type = TournamentType.WEEKLY,
            material = "WOODEN_AXE"
        )))
    }

    /**
     * Upserts one result document keyed by the string form of uniqueId, using $set so that stored
     * fields absent from tournamentData remain. The future is not kept, so callers cannot wait on
     * the write.
     */
    fun saveTournament(tournamentData: TournamentData) {
        CompletableFuture.supplyAsync {
            val dataBson = Document.parse(gson.toJson(tournamentData))
            val update = Document("\$set", dataBson)
            this.collection.updateOne(
                Filters.eq("_id", "${tournamentData.uniqueId}"),
                update,
                UpdateOptions().upsert(true))
        }
    }
}
