/*
 * Keeps the quest catalogue, the reward lists and the bindings from quest NPCs to quest types in
 * memory, and keeps one MongoDB collection in step with the NPC bindings and with the times of the
 * last daily and weekly refresh. The companion's initialize builds the single instance and runs
 * setup. Setup fills the catalogue and reward tables at once, while the NPC bindings and refresh
 * times are read on background futures. A repeating asynchronous timer then compares the stored
 * times with the calendar; when a day or week has passed, it draws ten level-banded quest ids for
 * each known user and hands them over. Creating or removing an NPC changes the map, a hologram and
 * the stored "npcList" document together.
 */
package com.evberen.questscore.quests

import com.github.supergluelib.foundation.util.ItemBuilder
import com.justxdude.islandcore.rewards.EntitySpawnReward
import com.justxdude.networkapi.util.Utils
import com.justxdude.skyblockapi.SkyblockAPI
import com.justxdude.skyblockapi.rewards.ItemReward
import com.justxdude.skyblockapi.rewards.ItemRewardWithChance
import com.justxdude.skyblockapi.rewards.ItemRewardWithRandomAmount
import com.justxdude.skyblockapi.rewards.MoneyReward
import com.justxdude.skyblockapi.rewards.PermissionReward
import com.justxdude.skyblockapi.rewards.Reward
import com.justxdude.skyblockapi.rewards.XpReward
import com.justxdude.skyblockapi.user.UserExtensions.asUser
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.quests.inactive.InactiveQuest
import com.evberen.questscore.quests.inactive.InactiveSequentialQuest
import com.evberen.questscore.quests.inactive.InactiveTimedSequentialQuest
import com.evberen.questscore.quests.inactive.TimedInactiveQuest
import com.evberen.questscore.quests.quest.Quest
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.rewards.QuestReward
import com.evberen.questscore.utils.runTaskAsynchronously
import com.evberen.shops.utils.buildItem
import com.evberen.shops.utils.getFormattedName
import com.mongodb.client.MongoClient
import com.mongodb.client.MongoCollection
import com.mongodb.client.MongoDatabase
import com.mongodb.client.model.Filters.eq
import com.mongodb.client.model.ReplaceOptions
import com.mongodb.client.model.UpdateOptions
import com.mongodb.client.model.Updates
import eu.decentsoftware.holograms.api.DHAPI
import org.bson.Document
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.enchantments.Enchantment
import org.bukkit.entity.EntityType
import org.bukkit.entity.Player
import net.citizensnpcs.api.CitizensAPI
import net.citizensnpcs.api.npc.NPC
import java.util.Calendar
import java.util.HashSet
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

/**
 * The constructor only opens the database handles; setup is private and only initialize calls it.
 * An instance built any other way has empty maps and starts no timer.
 */
class QuestsManager(
    private val components: ComponentsManager,
) {
    /**
     * The client is taken from SkyblockAPI's shared database holder. This class opens a database
     * and a collection on it and never closes the client itself.
     */
    private val client: MongoClient = SkyblockAPI.getInstance().database.client
    /**
     * Every read and write in this class goes to the "questsmanager" collection of this database.
     */
    private val database: MongoDatabase = client.getDatabase("questscore")
    /**
     * The collection holds two kinds of document: _id "1" with the two refresh timestamps, and _id
     * "npcList" with one field per quest NPC. Both are addressed by a fixed string _id, so there
     * is at most one of each.
     */
    private val collection: MongoCollection<Document> = database.getCollection("questsmanager")

    /**
     * The key is the Citizens NPC id and the value is the quest type that NPC opens. It is a
     * ConcurrentHashMap because loadNPCs and saveNPCs read and write it on background future
     * threads, while createQuestNPC and removeNPC change it on the calling thread.
     */
    var npcMap: MutableMap<Int, QuestType> = ConcurrentHashMap()
    /**
     * mutableMapOf gives a LinkedHashMap, so iteration follows insertion order. That order decides
     * which entry getQuestBy returns when several match. The map is filled only inside setup and
     * is not synchronized, so it is never written after setup returns.
     */
    private var quests: MutableMap<Int, InactiveQuest> = mutableMapOf()
    /**
     * Keyed by the same numbers as the NORMAL quests from loadQuests. loadRewards adds keys 1–8,
     * 20–40, 50–60 and 70–83 and nothing for the daily or weekly ids. The map is public and
     * mutable, so other code can add to it or replace it.
     */
    var rewards: MutableMap<Int, List<Reward>> = mutableMapOf()

    // Zero until the stored dates are loaded
    @Volatile
    private var lastDailyUpdate: Long = 0
    /**
     * Both timestamps are marked volatile because loadLastUpdates sets them on a future thread,
     * while the timer's runs read and overwrite them on scheduler threads. Volatile makes each
     * write visible to the next run's read.
     */
    @Volatile
    private var lastWeeklyUpdate: Long = 0

    /**
     * The catalogue and reward loaders run synchronously, so they are complete when setup returns.
     * loadNPCs and loadLastUpdates return at once and finish later on the common pool. The timer
     * is started last, and its zero guard covers the gap until the timestamps arrive. The quest
     * loaders write disjoint key ranges (1–83, 5000–5130, 6000–6250), so their order does not
     * change the final contents.
     */
    private fun setup() {
        /*
            NPC Map section
        */
        loadNPCs()

        /*
            Rewards section
        */
        loadRewards()

        /*
            Quests section
        */
        loadQuests()
        // Adds ids 5000–5130, split into five blocks that match the five level bands drawn from by
        // generateDailyQuests.
        loadDailyQuests()
        // Adds ids 6000–6250. generateWeeklyQuests draws only from 6000–6130, so ids above that
        // are reachable only by direct lookup.
        loadWeeklyQuests()


        /*
            Initialization of the last update dates
        */
        loadLastUpdates()

        /*
            Daily quests checker
        */
        scheduleDailyQuestsChecker()
    }

    /**
     * Returns null for any NPC id without a binding, for example a Citizens NPC made outside
     * createQuestNPC, or any NPC before loadNPCs has finished filling the map after startup.
     */
    fun getQuestTypeBy(npcId: Int): QuestType? {
        return npcMap[npcId]
    }

    /**
     * The caller passes the title with underscores in place of spaces; stored titles keep their
     * spaces and & colour codes. For example "&7Basic_needs" matches the entry stored as "&7Basic
     * needs". The scan stops at the first match in insertion order, so with the title
     * "&3Farmer_Trzciny_Cukrowej" it returns 5050, not 5052, which has the same title. The match
     * is returned through its copy() call, typed as Quest.
     */
    fun getQuestBy(title: String): Quest? {
        // A linear scan over every catalogue entry, which after setup is 436 entries: 54 normal,
        // 131 daily and 251 weekly. Colour codes take part in the comparison, so "&aDrwal" and
        // "&2Drwal" are different titles.
        return quests.values.find { it.title.replace(" ", "_") == title }?.copy()
    }

    /**
     * This compares each entry's uniqueId field, not the map key. The two agree for the normal and
     * daily entries. Every weekly entry has uniqueId 1, so getQuestBy(6005) returns null, and
     * getQuestBy(1) returns the normal quest under key 1, because loadQuests inserts it before the
     * weekly loop runs.
     */
    fun getQuestBy(id: Int): Quest? {
        return quests.values.find { it.uniqueId == id }?.copy()
    }

    /**
     * The result follows the catalogue's insertion order, not any order of questIds. Unlike both
     * getQuestBy overloads, it returns the stored InactiveQuest objects themselves, without
     * calling copy() on them.
     */
    fun getQuests(questIds: HashSet<Int>): List<InactiveQuest> {
        // The sequence lets the filter run lazily; toList then collects the entries that
        // QuestIdFilter keeps into a new list.
        return quests.values.asSequence().filter(QuestIdFilter(questIds)).toList()
    }

    /**
     * Looks up by map key, unlike getQuestBy(id). For example getQuestTitleBy(6005) returns
     * "&aTest 6005", while getQuestBy(6005) finds nothing. The title comes back raw, with its &
     * colour codes and spaces.
     */
    fun getQuestTitleBy(id: Int): String? {
        return quests[id]?.title
    }

    // DAILY QUESTS
    private fun loadLastUpdates() {
        // The work runs on the common ForkJoinPool and the future is discarded, so setup does not
        // wait for it. Until this finishes, both timestamps stay zero and the checker skips each
        // run.
        CompletableFuture.supplyAsync {
            // Any failure inside, such as a driver error or a stored value of the wrong type,
            // lands in the catch. The timestamps are then left at zero, so every later checker run
            // returns early.
            try {
                // Reads the single timestamps document, whose _id is the string "1"; firstOrNull
                // gives null when it does not exist yet.
                val document = collection.find(eq("_id", "1")).firstOrNull()

                // Document.getLong returns null for a missing field, which falls back to the
                // current time. A field stored with a type other than Long makes the cast in
                // getLong throw, which goes to the catch. If the document exists but lacks one
                // field, that field gets the current time here and is written back by the
                // checker's next save.
                lastDailyUpdate = document?.getLong("lastDailyUpdate") ?: System.currentTimeMillis()
                lastWeeklyUpdate = document?.getLong("lastWeeklyUpdate") ?: System.currentTimeMillis()

                // Only a first start with no stored document writes at once. In every other case
                // the checker's unconditional save writes the values a few seconds later.
                if (document == null) {
                    // This starts a second future from inside the first. The assignments above
                    // have already happened, so the save sees the freshly set times.
                    saveLastUpdates()
                }
            } catch (ex: Exception) {
                // The whole stack trace is logged at info level, and the exception does not
                // propagate out of the future.
                components.plugin.logger.info("Exception while initializing the values for daily and weekly quests: ${ex.stackTraceToString()}.")
            }
        }
    }

    /**
     * The timestamps are read inside the lambda, when the future runs, not when saveLastUpdates is
     * called. A change made in between is what gets written.
     */
    private fun saveLastUpdates() {
        CompletableFuture.supplyAsync {
            // Failures are caught and logged here, so the returned future, which nothing keeps,
            // never completes exceptionally because of them.
            try {
                // The document carries both times together, so the stored pair always comes from
                // one save.
                val document = Document("_id", "1")
                    .append("lastDailyUpdate", lastDailyUpdate)
                    .append("lastWeeklyUpdate", lastWeeklyUpdate)
                // replaceOne swaps the whole document for _id "1"; with upsert it is created on
                // the first save. Fields other than the two timestamps would not survive a save.
                collection.replaceOne(eq("_id", "1"), document, ReplaceOptions().upsert(true))
            } catch (ex: Exception) {
                // Logged the same way as load failures; the in-memory timestamps stay as they
                // were, and the next checker run tries again.
                components.plugin.logger.info("Exception while saving the values for daily and weekly quests: ${ex.stackTraceToString()}.")
            }
        }
    }

    /**
     * Returns true when the stored time and now fall in different periods for calendarField. For
     * days, the check is day-of-year or year. For weeks, it is week number or week-year, so the
     * days on both sides of New Year that share a week still count as one week.
     */
    private fun shouldGiveNewQuests(lastUpdate: Long, calendarField: Int): Boolean {
        // Calendar.getInstance uses the JVM's default time zone and locale, so days roll over at
        // local midnight and weeks start on the locale's first day of the week.
        val calLastUpdate = Calendar.getInstance().apply { timeInMillis = lastUpdate }
        // A fresh Calendar for the current moment, read once per call.
        val calNow = Calendar.getInstance()
        // A week that spans New Year is one week: weeks compare the year they belong to
        return calLastUpdate[calendarField] != calNow[calendarField] ||
                if (calendarField == Calendar.WEEK_OF_YEAR) calLastUpdate.weekYear != calNow.weekYear else calLastUpdate[Calendar.YEAR] != calNow[Calendar.YEAR]
    }

    /**
     * Worked cases: a last update late on day 100 and a check early on day 101 gives 100 ≠ 101, so
     * true. The same day-of-year a year later has equal fields, but YEAR differs, so true. Two
     * times on the same day give false.
     */
    fun shouldGiveNewDailyQuests(lastUpdate: Long): Boolean = shouldGiveNewQuests(lastUpdate, Calendar.DAY_OF_YEAR)
    /**
     * Worked cases: a Friday and the following Monday have week numbers n and n+1, so true. The
     * last and first day of the calendar year, when both are in week 1 of the same week-year, give
     * false, even though YEAR differs.
     */
    fun shouldGiveNewWeeklyQuests(lastUpdate: Long): Boolean = shouldGiveNewQuests(lastUpdate, Calendar.WEEK_OF_YEAR)

    /**
     * Repeats with no initial delay and a period of 100 ticks, which at the nominal 20 ticks per
     * second is about five seconds. It starts before loadLastUpdates has finished, which the zero
     * guard in the checker allows for.
     */
    private fun scheduleDailyQuestsChecker() {
        // The timer runs on Bukkit's asynchronous scheduler threads and is not cancelled in this
        // class. Calling initialize twice starts a second timer next to the first.
        Bukkit.getScheduler().runTaskTimerAsynchronously(components.plugin, Runnable {
            checkDailyAndWeeklyQuests()
        }, 0L, 100L)
    }

    /**
     * Each timer tick hands its body to runTaskAsynchronously. The body checks the daily boundary,
     * then the weekly one, handing out quests for each that has passed, and then saves both
     * timestamps.
     */
    private fun checkDailyAndWeeklyQuests() {
        // Because each tick queues a new task, a slow run and the next tick's run can overlap.
        // They share the two volatile timestamps.
        runTaskAsynchronously {
            // Nothing is compared before the stored dates are loaded
            if (lastDailyUpdate == 0L || lastWeeklyUpdate == 0L) return@runTaskAsynchronously
            // Only users held in usersManager's users map at this point get new quests from this
            // pass; nobody else is visited.
            val users = components.usersManager.users.values

            // When the day has changed, every visited user receives a new draw. A user who is not
            // in the map now waits for the next day boundary.
            if (shouldGiveNewDailyQuests(lastDailyUpdate)) {
                // The timestamp moves forward before the loop, so a run starting while this loop
                // is still blocked on join sees the new day and skips. It also means a user
                // skipped in the loop is not retried until the next day.
                lastDailyUpdate = System.currentTimeMillis()
                // Users are handled one at a time, and each draw waits for its own future.
                for (user in users) {
                    // asUser() gives the Skyblock profile that supplies the level. A null result
                    // skips the user, with no retry in this period.
                    val skyblockUser = user.uniqueId.asUser() ?: continue
                    // join() blocks this background thread until the draw is done. Each user gets
                    // an independent shuffle of the band for their level, so two users of the same
                    // level usually get different ids.
                    user.giveNewDailyQuests(generateDailyQuests(skyblockUser.level).join())
                }
            }

            // Weekly handling mirrors the daily branch, with its own timestamp and draw.
            if (shouldGiveNewWeeklyQuests(lastWeeklyUpdate)) {
                // Set before the loop for the same reason as the daily timestamp.
                lastWeeklyUpdate = System.currentTimeMillis()
                // Uses the same users snapshot as the daily loop above, so a user who joins the
                // map in between is seen only by later runs.
                for (user in users) {
                    val skyblockUser = user.uniqueId.asUser() ?: continue
                    // generateWeeklyQuests draws ten of 6000–6050 below level 16, 6051–6070 below
                    // 20, 6071–6090 below 30, 6091–6110 below 40, and 6111–6130 from level 40 up.
                    // Level 15 therefore stays in the first weekly band but is already in the
                    // second daily band.
                    user.giveNewWeeklyQuests(generateWeeklyQuests(skyblockUser.level).join())
                }
            }

            // This runs on every pass that gets past the zero guard, even when neither branch
            // fired, so the timestamps document is rewritten about every five seconds.
            saveLastUpdates()
        }
    }


    /**
     * Chooses a band by level and returns ten distinct ids from it in random order. Level 14 or
     * lower, including negatives, gives 5000–5050 (51 ids); 15–19 gives 5051–5070; 20–29 gives
     * 5071–5090; 30–39 gives 5091–5110; 40 and up gives 5111–5130. Each band has at least 20 ids,
     * so take(10) always returns exactly ten. The work runs on the common pool, and the checker
     * joins the result.
     */
    fun generateDailyQuests(level: Int): CompletableFuture<List<Int>> =
        CompletableFuture.supplyAsync {

            (if(level < 15) {
                (5000..5050)
            } else if(level < 20) {
                (5051..5070)
            } else if(level < 30) {
                (5071..5090)
            } else if(level < 40) {
                (5091..5110)
            } else {
                (5111..5130)
            }).toList().shuffled().take(10)
        }

    // WEEKLY QUESTS
    fun generateWeeklyQuests(level: Int): CompletableFuture<List<Int>> =
        CompletableFuture.supplyAsync {

            (if(level < 16) {
                (6000..6050)
            } else if(level < 20) {
                (6051..6070)
            } else if(level < 30) {
                (6071..6090)
            } else if(level < 40) {
                (6091..6110)
            } else {
                (6111..6130)
            }).toList().shuffled().take(10)
        }

    // LOADING METHODS

    // Nether Event quests
    private fun loadNetherEventQuests() {
        // Adds one sequential NORMAL entry under key 10000, with requiredLevel, uniqueId and
        // inactiveQuestId all equal to that key, like the other hand-written entries.
        quests.putAll(
            mapOf(
                10000 to InactiveSequentialQuest(
                    title = "&fPoszukiwacz Kwarcu",
                    description = listOf("&8Znajdź kwarc na netherowej wyspie", "&8I przynieś go do diabła!"),
                    requiredLevel = 10000,
                    uniqueId = 10000,
                    inactiveQuestId = 10000,
                    questType = QuestType.NORMAL,
                    material = "QUARTZ",
                )
            )
        )
    }

    // Daily quests
    private fun loadDailyQuests() {
        // Lowest daily band, 5000–5050, with 51 entries: the pool for levels below 15. Each entry
        // repeats its key as requiredLevel, uniqueId and inactiveQuestId. Material is a plain
        // string, so a misspelt name is not caught by the compiler. Only 5001 is an
        // InactiveTimedSequentialQuest (120 seconds); the rest are plain InactiveQuest entries.
        quests.putAll(
            mapOf(
                5000 to InactiveQuest(
                    title = "&aDrwal",
                    description = listOf("&8Zapewnij drewno dla serwera!"),
                    requiredLevel = 5000,
                    uniqueId = 5000,
                    inactiveQuestId = 5000,
                    questType = QuestType.DAILY,
                    material = "OAK_WOOD"
                ),
                5001 to InactiveTimedSequentialQuest(
                    title = "&cPogromca",
                    description = listOf("&8Pozbądź się potworów z wyspy!", "&8Psst! Pospiesz się, czas ucieka!"),
                    requiredLevel = 5001,
                    uniqueId = 5001,
                    inactiveQuestId = 5001,
                    questType = QuestType.DAILY,
                    material = "ZOMBIE_HEAD",
                    timeLimitInSeconds = 120
                ),
                5002 to InactiveQuest(
                    title = "&7Kamieniarz",
                    description = listOf("&8Zbierz zasoby dla kamieniarzy"),
                    requiredLevel = 5002,
                    uniqueId = 5002,
                    inactiveQuestId = 5002,
                    questType = QuestType.DAILY,
                    material = "STONE"
                ),
                5003 to InactiveQuest(
                    title = "&bWędkarz",
                    description = listOf("&8Złap trochę ryb na wyspie!"),
                    requiredLevel = 5003,
                    uniqueId = 5003,
                    inactiveQuestId = 5003,
                    questType = QuestType.DAILY,
                    material = "COD"
                ),
                5004 to InactiveQuest(
                    title = "&eKopacz",
                    description = listOf("&8Wykop wartościowe minerały!"),
                    requiredLevel = 5004,
                    uniqueId = 5004,
                    inactiveQuestId = 5004,
                    questType = QuestType.DAILY,
                    material = "IRON_ORE"
                ),
                5005 to InactiveQuest(
                    title = "&dRolnik",
                    description = listOf("&8Zbierz plony na swojej wyspie!"),
                    requiredLevel = 5005,
                    uniqueId = 5005,
                    inactiveQuestId = 5005,
                    questType = QuestType.DAILY,
                    material = "WHEAT"
                ),
                5006 to InactiveQuest(
                    title = "&9Łowca",
                    description = listOf("&8Zdobądź pożywienie"),
                    requiredLevel = 5006,
                    uniqueId = 5006,
                    inactiveQuestId = 5006,
                    questType = QuestType.DAILY,
                    material = "BEEF"
                ),
                5007 to InactiveQuest(
                    title = "&2Zielarz",
                    description = listOf("&8Zbierz niezbędne zioła!"),
                    requiredLevel = 5007,
                    uniqueId = 5007,
                    inactiveQuestId = 5007,
                    questType = QuestType.DAILY,
                    material = "DANDELION"
                ),
                5008 to InactiveQuest(
                    title = "&6Budowniczy",
                    description = listOf("&8Skontruuj nowy budynek!"),
                    requiredLevel = 5008,
                    uniqueId = 5008,
                    inactiveQuestId = 5008,
                    questType = QuestType.DAILY,
                    material = "BRICKS"
                ),
                5009 to InactiveQuest(
                    title = "&aOgrodnik",
                    description = listOf("&8Ozdób swoją wyspę!"),
                    requiredLevel = 5009,
                    uniqueId = 5009,
                    inactiveQuestId = 5009,
                    questType = QuestType.DAILY,
                    material = "POPPY"
                ),
                5010 to InactiveQuest(
                    title = "&cKowal",
                    description = listOf("&8Stwórz nowe narzędzia!"),
                    requiredLevel = 5010,
                    uniqueId = 5010,
                    inactiveQuestId = 5010,
                    questType = QuestType.DAILY,
                    material = "IRON_INGOT"
                ),
                5011 to InactiveQuest(
                    title = "&eStolarz",
                    description = listOf("&8Stwórz drewniane narzędzia"),
                    requiredLevel = 5011,
                    uniqueId = 5011,
                    inactiveQuestId = 5011,
                    questType = QuestType.DAILY,
                    material = "OAK_PLANKS"
                ),
                5012 to InactiveQuest(
                    title = "&dRzeźnik świń",
                    description = listOf("&8Zabij świnie."),
                    requiredLevel = 5012,
                    uniqueId = 5012,
                    inactiveQuestId = 5012,
                    questType = QuestType.DAILY,
                    material = "POTION"
                ),
                5013 to InactiveQuest(
                    title = "&9Wojownik",
                    description = listOf("&8Pokonaj uparte potwory"),
                    requiredLevel = 5013,
                    uniqueId = 5013,
                    inactiveQuestId = 5013,
                    questType = QuestType.DAILY,
                    material = "DIAMOND_SWORD"
                ),
                5014 to InactiveQuest(
                    title = "&2Drwal",
                    description = listOf("&8Zetnij drzewa dla drewna!"),
                    requiredLevel = 5014,
                    uniqueId = 5014,
                    inactiveQuestId = 5014,
                    questType = QuestType.DAILY,
                    material = "OAK_LOG"
                ),
                5015 to InactiveQuest(
                    title = "&3Pan Inżynier",
                    description = listOf("&8Stwórz mechanizm z redstone!"),
                    requiredLevel = 5015,
                    uniqueId = 5015,
                    inactiveQuestId = 5015,
                    questType = QuestType.DAILY,
                    material = "REDSTONE"
                ),
                5016 to InactiveQuest(
                    title = "&5Hodowca",
                    description = listOf("&8Rozmnóż swoje zwierzęta!"),
                    requiredLevel = 5016,
                    uniqueId = 5016,
                    inactiveQuestId = 5016,
                    questType = QuestType.DAILY,
                    material = "WHEAT_SEEDS"
                ),
                5017 to InactiveQuest(
                    title = "&6Kupiec",
                    description = listOf("&8Handluj z osadnikami"),
                    requiredLevel = 5017,
                    uniqueId = 5017,
                    inactiveQuestId = 5017,
                    questType = QuestType.DAILY,
                    material = "EMERALD"
                ),
                5018 to InactiveQuest(
                    title = "&aPiekarz",
                    description = listOf("&8Upiecz trochę chleba"),
                    requiredLevel = 5018,
                    uniqueId = 5018,
                    inactiveQuestId = 5018,
                    questType = QuestType.DAILY,
                    material = "BREAD"
                ),
                5019 to InactiveQuest(
                    title = "&cWytwórca strzał",
                    description = listOf("&8Stwórz trochę strzał do walki z potworami!"),
                    requiredLevel = 5019,
                    uniqueId = 5019,
                    inactiveQuestId = 5019,
                    questType = QuestType.DAILY,
                    material = "ARROW"
                ),
                5020 to InactiveQuest(
                    title = "&7Rzeźnik",
                    description = listOf("&8Zabij trochę zwierząt"),
                    requiredLevel = 5020,
                    uniqueId = 5020,
                    inactiveQuestId = 5020,
                    questType = QuestType.DAILY,
                    material = "PORKCHOP"
                ),
                5021 to InactiveQuest(
                    title = "&eRolnik",
                    description = listOf("&8Zbierz produkty zwierzęce"),
                    requiredLevel = 5021,
                    uniqueId = 5021,
                    inactiveQuestId = 5021,
                    questType = QuestType.DAILY,
                    material = "MILK_BUCKET"
                ),
                5022 to InactiveQuest(
                    title = "&dKrawiec",
                    description = listOf("&8Stwórz skórzany set!"),
                    requiredLevel = 5022,
                    uniqueId = 5022,
                    inactiveQuestId = 5022,
                    questType = QuestType.DAILY,
                    material = "LEATHER_CHESTPLATE"
                ),
                5023 to InactiveQuest(
                    title = "&cObrońca",
                    description = listOf("&8Ochroń swoją wyspę przed", "&8okropnymi potworami!"),
                    requiredLevel = 5023,
                    uniqueId = 5023,
                    inactiveQuestId = 5023,
                    questType = QuestType.DAILY,
                    material = "SHIELD"
                ),
                5024 to InactiveQuest(
                    title = "&7Łucznik",
                    description = listOf("&8Stwórz strzały"),
                    requiredLevel = 5024,
                    uniqueId = 5024,
                    inactiveQuestId = 5024,
                    questType = QuestType.DAILY,
                    material = "BOW"
                ),
                5025 to InactiveQuest(
                    title = "&9Bibliotekarz",
                    description = listOf("&8Stwórz trochę książek"),
                    requiredLevel = 5025,
                    uniqueId = 5025,
                    inactiveQuestId = 5025,
                    questType = QuestType.DAILY,
                    material = "BOOK"
                ),
                5026 to InactiveQuest(
                    title = "&5Kolekcjoner klejnotów",
                    description = listOf("&8Zdobądź trochę szmaragdów!"),
                    requiredLevel = 5026,
                    uniqueId = 5026,
                    inactiveQuestId = 5026,
                    questType = QuestType.DAILY,
                    material = "EMERALD"
                ),
                5027 to InactiveQuest(
                    title = "&aPowiększ swoją wyspę",
                    description = listOf("&8To czas na zmianę...", "&8Czas na powiększenie wyspy!"),
                    requiredLevel = 5027,
                    uniqueId = 5027,
                    inactiveQuestId = 5027,
                    questType = QuestType.DAILY,
                    material = "DIRT"
                ),
                5028 to InactiveQuest(
                    title = "&7Architekt",
                    description = listOf("&8Stwórz nowy budynek!"),
                    requiredLevel = 5028,
                    uniqueId = 5028,
                    inactiveQuestId = 5028,
                    questType = QuestType.DAILY,
                    material = "STONE_BRICKS"
                ),
                5029 to InactiveQuest(
                    title = "&eŁowca wiedźm",
                    description = listOf("&8Pokonaj wiedźmy na swojej wyspie!"),
                    requiredLevel = 5029,
                    uniqueId = 5029,
                    inactiveQuestId = 5029,
                    questType = QuestType.DAILY,
                    material = "POTION"
                ),
                5030 to InactiveQuest(
                    title = "&dGladiator",
                    description = listOf("&8Wygraj walkę z innymi graczami!"),
                    requiredLevel = 5030,
                    uniqueId = 5030,
                    inactiveQuestId = 5030,
                    questType = QuestType.DAILY,
                    material = "DIAMOND_SWORD"
                ),
                5031 to InactiveQuest(
                    title = "&2Rolnik",
                    description = listOf("&8Zbierz trochę plonów"),
                    requiredLevel = 5031,
                    uniqueId = 5031,
                    inactiveQuestId = 5031,
                    questType = QuestType.DAILY,
                    material = "CARROT"
                ),
                5032 to InactiveQuest(
                    title = "&6Zbieracz wełny",
                    description = listOf("&8Zbierz wełnę ze swoich owiec"),
                    requiredLevel = 5032,
                    uniqueId = 5032,
                    inactiveQuestId = 5032,
                    questType = QuestType.DAILY,
                    material = "WHITE_WOOL"
                ),
                5033 to InactiveQuest(
                    title = "&aSkyblockowy podróżnik",
                    description = listOf("&8Odwiedź wyspy innych graczy"),
                    requiredLevel = 5033,
                    uniqueId = 5033,
                    inactiveQuestId = 5033,
                    questType = QuestType.DAILY,
                    material = "MAP"
                ),
                5034 to InactiveQuest(
                    title = "&cPogroma potworów",
                    description = listOf("&8Zabij kilka różnych potworów!"),
                    requiredLevel = 5034,
                    uniqueId = 5034,
                    inactiveQuestId = 5034,
                    questType = QuestType.DAILY,
                    material = "BONE"
                ),
                5035 to InactiveQuest(
                    title = "&7Obrońca Skyblocka",
                    description = listOf("&8Ochroń swoją wyspę przed atakiem!"),
                    requiredLevel = 5035,
                    uniqueId = 5035,
                    inactiveQuestId = 5035,
                    questType = QuestType.DAILY,
                    material = "IRON_SWORD"
                ),
                5036 to InactiveQuest(
                    title = "&bCzas na zakupy",
                    description = listOf("&8Zainwestuj trochę pieniędzy w swoją wyspę"),
                    requiredLevel = 5036,
                    uniqueId = 5036,
                    inactiveQuestId = 5036,
                    questType = QuestType.DAILY,
                    material = "DIAMOND"
                ),
                5037 to InactiveQuest(
                    title = "&eRzeźnik",
                    description = listOf("&8Pożyw serwer mięsem z kurczaków!"),
                    requiredLevel = 5037,
                    uniqueId = 5037,
                    inactiveQuestId = 5037,
                    questType = QuestType.DAILY,
                    material = "EGG"
                ),
                5038 to InactiveQuest(
                    title = "&dTwórca Sztandarów",
                    description = listOf("&8Stwórz kilka sztandarów!"),
                    requiredLevel = 5038,
                    uniqueId = 5038,
                    inactiveQuestId = 5038,
                    questType = QuestType.DAILY,
                    material = "WHITE_BANNER"
                ),
                5039 to InactiveQuest(
                    title = "&9Podniebny górnik",
                    description = listOf("&8Wykop trochę minerałów"),
                    requiredLevel = 5039,
                    uniqueId = 5039,
                    inactiveQuestId = 5039,
                    questType = QuestType.DAILY,
                    material = "COAL_ORE"
                ),
                5040 to InactiveQuest(
                    title = "&2Doświadczenie",
                    description = listOf("&8Zdobądź doświadczenie"),
                    requiredLevel = 5040,
                    uniqueId = 5040,
                    inactiveQuestId = 5040,
                    questType = QuestType.DAILY,
                    material = "NETHERRACK"
                ),
                5041 to InactiveQuest(
                    title = "&aLeśnik",
                    description = listOf("&8Zasadź las na swojej wyspie"),
                    requiredLevel = 5041,
                    uniqueId = 5041,
                    inactiveQuestId = 5041,
                    questType = QuestType.DAILY,
                    material = "CHERRY_SAPLING"
                ),
                5042 to InactiveQuest(
                    title = "&7Żelazo",
                    description = listOf("&8Wykop żelazo!"),
                    requiredLevel = 5042,
                    uniqueId = 5042,
                    inactiveQuestId = 5042,
                    questType = QuestType.DAILY,
                    material = "IRON_ORE"
                ),
                5043 to InactiveQuest(
                    title = "&6Murarz",
                    description = listOf("&8Rozwiń swoją wyspę"),
                    requiredLevel = 5043,
                    uniqueId = 5043,
                    inactiveQuestId = 5043,
                    questType = QuestType.DAILY,
                    material = "BRICK_SLAB"
                ),
                5044 to InactiveQuest(
                    title = "&aFarmer",
                    description = listOf("&8Zasadź nowe drzewa na swojej wyspie!"),
                    requiredLevel = 5044,
                    uniqueId = 5044,
                    inactiveQuestId = 5044,
                    questType = QuestType.DAILY,
                    material = "OAK_SAPLING"
                ),
                5045 to InactiveQuest(
                    title = "&cŁowca Szkieletów",
                    description = listOf("&8Pokonaj szkielety!"),
                    requiredLevel = 5045,
                    uniqueId = 5045,
                    inactiveQuestId = 5045,
                    questType = QuestType.DAILY,
                    material = "SKELETON_SKULL"
                ),
                5046 to InactiveQuest(
                    title = "&7Czas na strzyżenie",
                    description = listOf("&8Zbierz wełnę z owiec!"),
                    requiredLevel = 5046,
                    uniqueId = 5046,
                    inactiveQuestId = 5046,
                    questType = QuestType.DAILY,
                    material = "WHITE_WOOL"
                ),
                5047 to InactiveQuest(
                    title = "&bRolnik",
                    description = listOf("&8Zbierz marchewki!"),
                    requiredLevel = 5047,
                    uniqueId = 5047,
                    inactiveQuestId = 5047,
                    questType = QuestType.DAILY,
                    material = "CARROT"
                ),
                5048 to InactiveQuest(
                    title = "&8Kopacz bruku",
                    description = listOf("&8Wykop bruk!"),
                    requiredLevel = 5048,
                    uniqueId = 5048,
                    inactiveQuestId = 5048,
                    questType = QuestType.DAILY,
                    material = "LAPIS_ORE"
                ),
                5049 to InactiveQuest(
                    title = "&2Dyniowy znawca",
                    description = listOf("&8Zbierz dynie na swojej farmie", "&8i zrób ciasta dla całego serwera!"),
                    requiredLevel = 5049,
                    uniqueId = 5049,
                    inactiveQuestId = 5049,
                    questType = QuestType.DAILY,
                    material = "PUMPKIN_PIE"
                ),
                5050 to InactiveQuest(
                    title = "&3Farmer Trzciny Cukrowej",
                    description = listOf("&8Zbierz trzcinę cukrową!"),
                    requiredLevel = 5050,
                    uniqueId = 5050,
                    inactiveQuestId = 5050,
                    questType = QuestType.DAILY,
                    material = "SUGAR_CANE"
                ),
            )
        )
        // Second daily band, 5051–5070, with 20 entries for levels 15–19. Six are
        // TimedInactiveQuest entries: 5051 and 5058 with 120 seconds, 5052 and 5069 with 240, and
        // 5057 and 5063 with 60. Keys do not overlap the previous block, so putAll only adds.
        quests.putAll(
            mapOf(
                5051 to TimedInactiveQuest(
                    title = "&2Kolekcjoner dyń",
                    description = listOf("&8Zbierz dynie na swojej wyspie!"),
                    requiredLevel = 5051,
                    uniqueId = 5051,
                    inactiveQuestId = 5051,
                    questType = QuestType.DAILY,
                    material = "PUMPKIN",
                    timeLimitInSeconds = 120
                ),
                5052 to TimedInactiveQuest(
                    title = "&3Farmer Trzciny Cukrowej",
                    description = listOf("&8Zbierz trzcinę cukrową!"),
                    requiredLevel = 5052,
                    uniqueId = 5052,
                    inactiveQuestId = 5052,
                    questType = QuestType.DAILY,
                    material = "SUGAR_CANE",
                    timeLimitInSeconds = 240
                ),
                5053 to InactiveQuest(
                    title = "&6Kartograf",
                    description = listOf("&8Handluj z Kartografem!"),
                    requiredLevel = 5053,
                    uniqueId = 5053,
                    inactiveQuestId = 5053,
                    questType = QuestType.DAILY,
                    material = "MAP"
                ),
                5054 to InactiveQuest(
                    title = "&bBibliotekarz",
                    description = listOf("&8Handluj z Bibliotekarzem!"),
                    requiredLevel = 5054,
                    uniqueId = 5054,
                    inactiveQuestId = 5054,
                    questType = QuestType.DAILY,
                    material = "BOOK"
                ),
                5055 to InactiveQuest(
                    title = "&eKapłan",
                    description = listOf("&8Handluj z Kapłanem!"),
                    requiredLevel = 5055,
                    uniqueId = 5055,
                    inactiveQuestId = 5055,
                    questType = QuestType.DAILY,
                    material = "EMERALD"
                ),
                5056 to InactiveQuest(
                    title = "&dPłatnerz",
                    description = listOf("&8Handluj z Płatnerzem!"),
                    requiredLevel = 5056,
                    uniqueId = 5056,
                    inactiveQuestId = 5056,
                    questType = QuestType.DAILY,
                    material = "IRON_CHESTPLATE"
                ),
                5057 to TimedInactiveQuest(
                    title = "&9Rzeźnik",
                    description = listOf("&8Handluj z Rzeźnikiem!"),
                    requiredLevel = 5057,
                    uniqueId = 5057,
                    inactiveQuestId = 5057,
                    questType = QuestType.DAILY,
                    material = "COOKED_PORKCHOP",
                    timeLimitInSeconds = 60
                ),
                5058 to TimedInactiveQuest(
                    title = "&2Narzędziarz",
                    description = listOf("&8Handluj z Narzędziarzem!"),
                    requiredLevel = 5058,
                    uniqueId = 5058,
                    inactiveQuestId = 5058,
                    questType = QuestType.DAILY,
                    material = "DIAMOND_AXE",
                    timeLimitInSeconds = 120
                ),
                5059 to InactiveQuest(
                    title = "&3Łuczarz",
                    description = listOf("&8Handluj z Łuczarzem!"),
                    requiredLevel = 5059,
                    uniqueId = 5059,
                    inactiveQuestId = 5059,
                    questType = QuestType.DAILY,
                    material = "ARROW"
                ),
                5060 to InactiveQuest(
                    title = "&5Kamieniarz",
                    description = listOf("&8Handluj z Kamieniarzem!"),
                    requiredLevel = 5060,
                    uniqueId = 5060,
                    inactiveQuestId = 5060,
                    questType = QuestType.DAILY,
                    material = "BRICKS"
                ),
                5061 to InactiveQuest(
                    title = "&6Pasterz",
                    description = listOf("&8Handluj z Pasterzem!"),
                    requiredLevel = 5061,
                    uniqueId = 5061,
                    inactiveQuestId = 5061,
                    questType = QuestType.DAILY,
                    material = "WHITE_WOOL"
                ),
                5062 to InactiveQuest(
                    title = "&aRolnik",
                    description = listOf("&8Handluj z Rolnikiem!"),
                    requiredLevel = 5062,
                    uniqueId = 5062,
                    inactiveQuestId = 5062,
                    questType = QuestType.DAILY,
                    material = "WHEAT"
                ),
                5063 to TimedInactiveQuest(
                    title = "&cRymarz",
                    description = listOf("&8Handluj z Rymarzem!"),
                    requiredLevel = 5063,
                    uniqueId = 5063,
                    inactiveQuestId = 5063,
                    questType = QuestType.DAILY,
                    material = "LEATHER",
                    timeLimitInSeconds = 60
                ),
                5064 to InactiveQuest(
                    title = "&7Górnik",
                    description = listOf("&8Wydobądź węgiel na swojej wyspie!"),
                    requiredLevel = 5064,
                    uniqueId = 5064,
                    inactiveQuestId = 5064,
                    questType = QuestType.DAILY,
                    material = "COAL_ORE"
                ),
                5065 to InactiveQuest(
                    title = "&bPoszukiwacz złota",
                    description = listOf("&8Wydobądź rudę złota na swojej wyspie!"),
                    requiredLevel = 5065,
                    uniqueId = 5065,
                    inactiveQuestId = 5065,
                    questType = QuestType.DAILY,
                    material = "GOLD_ORE"
                ),
                5066 to InactiveQuest(
                    title = "&ePoszukiwacz czerwonego proszku",
                    description = listOf("&8Wydobądź czerwony proszek na swojej wyspie"),
                    requiredLevel = 5066,
                    uniqueId = 5066,
                    inactiveQuestId = 5066,
                    questType = QuestType.DAILY,
                    material = "REDSTONE_ORE"
                ),
                5067 to InactiveQuest(
                    title = "&6Maniak złota",
                    description = listOf("&8Wydobądź rudę złota na swojej wyspie!"),
                    requiredLevel = 5067,
                    uniqueId = 5067,
                    inactiveQuestId = 5067,
                    questType = QuestType.DAILY,
                    material = "EMERALD_ORE"
                ),
                5068 to InactiveQuest(
                    title = "&9Kolekcjoner doświadczenia",
                    description = listOf("&8Zdobądź punkty doświadczenia"),
                    requiredLevel = 5068,
                    uniqueId = 5068,
                    inactiveQuestId = 5068,
                    questType = QuestType.DAILY,
                    material = "EXPERIENCE_BOTTLE"
                ),
                5069 to TimedInactiveQuest(
                    title = "&2Kolekcjoner odłamków",
                    description = listOf("&8Zdobądź odłamki do Portalu Alpha!"),
                    requiredLevel = 5069,
                    uniqueId = 5069,
                    inactiveQuestId = 5069,
                    questType = QuestType.DAILY,
                    material = "PRISMARINE_SHARD",
                    timeLimitInSeconds = 240
                ),
                5070 to InactiveQuest(
                    title = "&3Ważny Klient",
                    description = listOf("&8Kup trochę przedmiotów ze sklepu"),
                    requiredLevel = 5070,
                    uniqueId = 5070,
                    inactiveQuestId = 5070,
                    questType = QuestType.DAILY,
                    material = "GOLD_INGOT"
                )
            )
        )
        // Third daily band, 5071–5090, with 20 plain InactiveQuest entries for levels 20–29. None
        // of them has a time limit.
        quests.putAll(
            mapOf(
                5071 to InactiveQuest(
                    title = "&6Rybak",
                    description = listOf("&8Złap trochę ryb!"),
                    requiredLevel = 5071,
                    uniqueId = 5071,
                    inactiveQuestId = 5071,
                    questType = QuestType.DAILY,
                    material = "FISHING_ROD"
                ),
                5072 to InactiveQuest(
                    title = "&aOswajacz",
                    description = listOf("&8Oswój kilka koni"),
                    requiredLevel = 5072,
                    uniqueId = 5072,
                    inactiveQuestId = 5072,
                    questType = QuestType.DAILY,
                    material = "BONE"
                ),
                5073 to InactiveQuest(
                    title = "&cŁowca potworów",
                    description = listOf("&8Zabij nieprzyjemne potwory!"),
                    requiredLevel = 5073,
                    uniqueId = 5073,
                    inactiveQuestId = 5073,
                    questType = QuestType.DAILY,
                    material = "ZOMBIE_HEAD"
                ),
                5074 to InactiveQuest(
                    title = "&7Rolnik",
                    description = listOf("&8Nakarm swoje zwierzęta!"),
                    requiredLevel = 5074,
                    uniqueId = 5074,
                    inactiveQuestId = 5074,
                    questType = QuestType.DAILY,
                    material = "WHEAT"
                ),
                5075 to InactiveQuest(
                    title = "&bDojarz krów",
                    description = listOf("&8Wydój krowę!"),
                    requiredLevel = 5075,
                    uniqueId = 5075,
                    inactiveQuestId = 5075,
                    questType = QuestType.DAILY,
                    material = "MILK_BUCKET"
                ),
                5076 to InactiveQuest(
                    title = "&eHodowca",
                    description = listOf("&8Wyhoduj nowe pokolenie swoich zwierząt!"),
                    requiredLevel = 5076,
                    uniqueId = 5076,
                    inactiveQuestId = 5076,
                    questType = QuestType.DAILY,
                    material = "WHEAT"
                ),
                5077 to InactiveQuest(
                    title = "&dObcinacz",
                    description = listOf("&8Czas na obcięcie owiec"),
                    requiredLevel = 5077,
                    uniqueId = 5077,
                    inactiveQuestId = 5077,
                    questType = QuestType.DAILY,
                    material = "SHEARS"
                ),
                5078 to InactiveQuest(
                    title = "&9Jeździec konny",
                    description = listOf("&8Przejedź się na koniu!"),
                    requiredLevel = 5078,
                    uniqueId = 5078,
                    inactiveQuestId = 5078,
                    questType = QuestType.DAILY,
                    material = "SADDLE"
                ),
                5079 to InactiveQuest(
                    title = "&2Rzeźnik świń",
                    description = listOf("&8Ubij świnie!"),
                    requiredLevel = 5079,
                    uniqueId = 5079,
                    inactiveQuestId = 5079,
                    questType = QuestType.DAILY,
                    material = "CARROT_ON_A_STICK"
                ),
                5080 to InactiveQuest(
                    title = "&3Górnik",
                    description = listOf("&8Wykop nowe minerały dla swojej wyspy"),
                    requiredLevel = 5080,
                    uniqueId = 5080,
                    inactiveQuestId = 5080,
                    questType = QuestType.DAILY,
                    material = "IRON_ORE"
                ),
                5081 to InactiveQuest(
                    title = "&5Obrońca osadników",
                    description = listOf("&8Obroń swoich osadników przed wrednymi potworami!"),
                    requiredLevel = 5081,
                    uniqueId = 5081,
                    inactiveQuestId = 5081,
                    questType = QuestType.DAILY,
                    material = "IRON_SWORD"
                ),
                5082 to InactiveQuest(
                    title = "&6Rolnik",
                    description = listOf("&8Zbierz plony!"),
                    requiredLevel = 5082,
                    uniqueId = 5082,
                    inactiveQuestId = 5082,
                    questType = QuestType.DAILY,
                    material = "HAY_BLOCK"
                ),
                5083 to InactiveQuest(
                    title = "&aHodowca pszczół",
                    description = listOf("&8Zbierz miód z gniazda pszczół"),
                    requiredLevel = 5083,
                    uniqueId = 5083,
                    inactiveQuestId = 5083,
                    questType = QuestType.DAILY,
                    material = "HONEY_BOTTLE"
                ),
                5084 to InactiveQuest(
                    title = "&cŁowca pająków",
                    description = listOf("&8Zabij te uparte pająki!"),
                    requiredLevel = 5084,
                    uniqueId = 5084,
                    inactiveQuestId = 5084,
                    questType = QuestType.DAILY,
                    material = "GHAST_TEAR"
                ),
                5085 to InactiveQuest(
                    title = "&7Pogromca pająków",
                    description = listOf("&8Zabij pająki"),
                    requiredLevel = 5085,
                    uniqueId = 5085,
                    inactiveQuestId = 5085,
                    questType = QuestType.DAILY,
                    material = "SPIDER_EYE"
                ),
                5086 to InactiveQuest(
                    title = "&bPogromca zombie",
                    description = listOf("&8Zabij te śmierdzące zombie"),
                    requiredLevel = 5086,
                    uniqueId = 5086,
                    inactiveQuestId = 5086,
                    questType = QuestType.DAILY,
                    material = "BLAZE_ROD"
                ),
                5087 to InactiveQuest(
                    title = "&eZainfekowane zombie",
                    description = listOf("&8Zabij zainfekowane zombie i chroń", "&8zdrowych osadników przed zakażeniem!"),
                    requiredLevel = 5087,
                    uniqueId = 5087,
                    inactiveQuestId = 5087,
                    questType = QuestType.DAILY,
                    material = "WITHER_SKELETON_SKULL"
                ),
                5088 to InactiveQuest(
                    title = "&dHodowca królików",
                    description = listOf("&8Rozmnóż trochę królików!"),
                    requiredLevel = 5088,
                    uniqueId = 5088,
                    inactiveQuestId = 5088,
                    questType = QuestType.DAILY,
                    material = "CARROT"
                ),
                5089 to InactiveQuest(
                    title = "&9Zabójca kalmarów",
                    description = listOf("&8Kill squids for ink sacs!"),
                    requiredLevel = 5089,
                    uniqueId = 5089,
                    inactiveQuestId = 5089,
                    questType = QuestType.DAILY,
                    material = "INK_SAC"
                ),
                5090 to InactiveQuest(
                    title = "&2Przyjacielskie żółwie",
                    description = listOf("&8Wyhoduj nowe żółwie!"),
                    requiredLevel = 5090,
                    uniqueId = 5090,
                    inactiveQuestId = 5090,
                    questType = QuestType.DAILY,
                    material = "TURTLE_EGG"
                )
            )
        )
        // Fourth daily band, 5091–5110, with 20 plain entries for levels 30–39. Key,
        // requiredLevel, uniqueId and inactiveQuestId agree throughout.
        quests.putAll(
            mapOf(
                5091 to InactiveQuest(
                    title = "&6Fisher",
                    description = listOf("&8Catch amazing fishes!"),
                    requiredLevel = 5091,
                    uniqueId = 5091,
                    inactiveQuestId = 5091,
                    questType = QuestType.DAILY,
                    material = "NAME_TAG"
                ),
                5092 to InactiveQuest(
                    title = "&bDiamond Collector",
                    description = listOf("&8Collect diamonds!"),
                    requiredLevel = 5092,
                    uniqueId = 5092,
                    inactiveQuestId = 5092,
                    questType = QuestType.DAILY,
                    material = "IRON_INGOT"
                ),
                5093 to InactiveQuest(
                    title = "&4Nether Quartz Miner",
                    description = listOf("&8Mine Nether Quartz!"),
                    requiredLevel = 5093,
                    uniqueId = 5093,
                    inactiveQuestId = 5093,
                    questType = QuestType.DAILY,
                    material = "QUARTZ"
                ),
                5094 to InactiveQuest(
                    title = "&5Craftsman",
                    description = listOf("&8Craft very valuable items!"),
                    requiredLevel = 5094,
                    uniqueId = 5094,
                    inactiveQuestId = 5094,
                    questType = QuestType.DAILY,
                    material = "BREWING_STAND"
                ),
                5095 to InactiveQuest(
                    title = "&9Skyblock defender",
                    description = listOf("&8Defend your island from awful monsters!"),
                    requiredLevel = 5095,
                    uniqueId = 5095,
                    inactiveQuestId = 5095,
                    questType = QuestType.DAILY,
                    material = "SNOWBALL"
                ),
                5096 to InactiveQuest(
                    title = "&eMelon Harvester",
                    description = listOf("&8Harvest melons!"),
                    requiredLevel = 5096,
                    uniqueId = 5096,
                    inactiveQuestId = 5096,
                    questType = QuestType.DAILY,
                    material = "MELON"
                ),
                5097 to InactiveQuest(
                    title = "&aSlime Slayer",
                    description = listOf("&8Kill slimes!"),
                    requiredLevel = 5097,
                    uniqueId = 5097,
                    inactiveQuestId = 5097,
                    questType = QuestType.DAILY,
                    material = "SLIME_BALL"
                ),
                5098 to InactiveQuest(
                    title = "&dChicken Breeder",
                    description = listOf("&8Breed chickens!"),
                    requiredLevel = 5098,
                    uniqueId = 5098,
                    inactiveQuestId = 5098,
                    questType = QuestType.DAILY,
                    material = "EGG"
                ),
                5099 to InactiveQuest(
                    title = "&3Fishing Rod Maker",
                    description = listOf("&8Craft fishing rods!"),
                    requiredLevel = 5099,
                    uniqueId = 5099,
                    inactiveQuestId = 5099,
                    questType = QuestType.DAILY,
                    material = "FISHING_ROD"
                ),
                5100 to InactiveQuest(
                    title = "&7Bone Collector",
                    description = listOf("&8Collect bones from skeletons!"),
                    requiredLevel = 5100,
                    uniqueId = 5100,
                    inactiveQuestId = 5100,
                    questType = QuestType.DAILY,
                    material = "BONE"
                ),
                5101 to InactiveQuest(
                    title = "&5Baker",
                    description = listOf("&8Feed the server"),
                    requiredLevel = 5101,
                    uniqueId = 5101,
                    inactiveQuestId = 5101,
                    questType = QuestType.DAILY,
                    material = "BREAD"
                ),
                5102 to InactiveQuest(
                    title = "&8Phantom Slayer",
                    description = listOf("&8Kill phantoms!"),
                    requiredLevel = 5102,
                    uniqueId = 5102,
                    inactiveQuestId = 5102,
                    questType = QuestType.DAILY,
                    material = "PHANTOM_MEMBRANE"
                ),
                5103 to InactiveQuest(
                    title = "&cPig Slayer",
                    description = listOf("&8Slaughter pigs!"),
                    requiredLevel = 5103,
                    uniqueId = 5103,
                    inactiveQuestId = 5103,
                    questType = QuestType.DAILY,
                    material = "PORKCHOP"
                ),
                5104 to InactiveQuest(
                    title = "&2Rabbit Stew Chef",
                    description = listOf("&8Craft rabbit stew!"),
                    requiredLevel = 5104,
                    uniqueId = 5104,
                    inactiveQuestId = 5104,
                    questType = QuestType.DAILY,
                    material = "RABBIT_STEW"
                ),
                5105 to InactiveQuest(
                    title = "&7Enderman Hunter",
                    description = listOf("&8Kill enderman!"),
                    requiredLevel = 5105,
                    uniqueId = 5105,
                    inactiveQuestId = 5105,
                    questType = QuestType.DAILY,
                    material = "ENDER_PEARL"
                ),
                5106 to InactiveQuest(
                    title = "&eGlowstone Miner",
                    description = listOf("&8Mine glowstone!"),
                    requiredLevel = 5106,
                    uniqueId = 5106,
                    inactiveQuestId = 5106,
                    questType = QuestType.DAILY,
                    material = "GLOWSTONE"
                ),
                5107 to InactiveQuest(
                    title = "&9Dye Maker",
                    description = listOf("&8Craft dyes from flowers!"),
                    requiredLevel = 5107,
                    uniqueId = 5107,
                    inactiveQuestId = 5107,
                    questType = QuestType.DAILY,
                    material = "DANDELION"
                ),
                5108 to InactiveQuest(
                    title = "&bEnchanter",
                    description = listOf("&8Enchant items!"),
                    requiredLevel = 5108,
                    uniqueId = 5108,
                    inactiveQuestId = 5108,
                    questType = QuestType.DAILY,
                    material = "ENCHANTING_TABLE"
                ),
                5109 to InactiveQuest(
                    title = "&dBookworm",
                    description = listOf("&8Craft books!"),
                    requiredLevel = 5109,
                    uniqueId = 5109,
                    inactiveQuestId = 5109,
                    questType = QuestType.DAILY,
                    material = "BOOK"
                ),
                5110 to InactiveQuest(
                    title = "&aPumpkin Pie Chef",
                    description = listOf("&8Craft pumpkin pies!"),
                    requiredLevel = 5110,
                    uniqueId = 5110,
                    inactiveQuestId = 5110,
                    questType = QuestType.DAILY,
                    material = "PUMPKIN_PIE"
                )
            )
        )
        // Top daily band, 5111–5130, with 20 plain entries, drawn for any level of 40 or more.
        quests.putAll(
            mapOf(
                5111 to InactiveQuest(
                    title = "&6Honey Harvester",
                    description = listOf("&8Collect honey from beehives!"),
                    requiredLevel = 5111,
                    uniqueId = 5111,
                    inactiveQuestId = 5111,
                    questType = QuestType.DAILY,
                    material = "HONEY_BOTTLE"
                ),
                5112 to InactiveQuest(
                    title = "&2Creeper Slayer",
                    description = listOf("&8Kill creepers!"),
                    requiredLevel = 5112,
                    uniqueId = 5112,
                    inactiveQuestId = 5112,
                    questType = QuestType.DAILY,
                    material = "GUNPOWDER"
                ),
                5113 to InactiveQuest(
                    title = "&4Lapis Miner",
                    description = listOf("&8Mine lapis lazuli!"),
                    requiredLevel = 5113,
                    uniqueId = 5113,
                    inactiveQuestId = 5113,
                    questType = QuestType.DAILY,
                    material = "LAPIS_LAZULI"
                ),
                5114 to InactiveQuest(
                    title = "&5Shepherd",
                    description = listOf("&8Shear sheep!"),
                    requiredLevel = 5114,
                    uniqueId = 5114,
                    inactiveQuestId = 5114,
                    questType = QuestType.DAILY,
                    material = "SHEARS"
                ),
                5115 to InactiveQuest(
                    title = "&9Polar Bear slayer",
                    description = listOf("&8Protect your island from Polar Bears!"),
                    requiredLevel = 5115,
                    uniqueId = 5115,
                    inactiveQuestId = 5115,
                    questType = QuestType.DAILY,
                    material = "NETHER_BRICK"
                ),
                5116 to InactiveQuest(
                    title = "&eCarrot Farmer",
                    description = listOf("&8Harvest carrots!"),
                    requiredLevel = 5116,
                    uniqueId = 5116,
                    inactiveQuestId = 5116,
                    questType = QuestType.DAILY,
                    material = "CARROT"
                ),
                5117 to InactiveQuest(
                    title = "&aPig Breeder",
                    description = listOf("&8Breed pigs!"),
                    requiredLevel = 5117,
                    uniqueId = 5117,
                    inactiveQuestId = 5117,
                    questType = QuestType.DAILY,
                    material = "CARROT"
                ),
                5118 to InactiveQuest(
                    title = "&dCactus Collector",
                    description = listOf("&8Collect cacti!"),
                    requiredLevel = 5118,
                    uniqueId = 5118,
                    inactiveQuestId = 5118,
                    questType = QuestType.DAILY,
                    material = "CACTUS"
                ),
                5119 to InactiveQuest(
                    title = "&3Fish catcher",
                    description = listOf("&8Catch various fishes!"),
                    requiredLevel = 5119,
                    uniqueId = 5119,
                    inactiveQuestId = 5119,
                    questType = QuestType.DAILY,
                    material = "COOKED_COD"
                ),
                5120 to InactiveQuest(
                    title = "&7Sugarcane Harvester",
                    description = listOf("&8Harvest sugarcane!"),
                    requiredLevel = 5120,
                    uniqueId = 5120,
                    inactiveQuestId = 5120,
                    questType = QuestType.DAILY,
                    material = "SUGAR_CANE"
                ),
                5121 to InactiveQuest(
                    title = "&5Nether Wart Farmer",
                    description = listOf("&8Harvest nether wart!"),
                    requiredLevel = 5121,
                    uniqueId = 5121,
                    inactiveQuestId = 5121,
                    questType = QuestType.DAILY,
                    material = "NETHER_WART"
                ),
                5122 to InactiveQuest(
                    title = "&8Spiders head collector",
                    description = listOf("&8Kill spiders!"),
                    requiredLevel = 5122,
                    uniqueId = 5122,
                    inactiveQuestId = 5122,
                    questType = QuestType.DAILY,
                    material = "COBWEB"
                ),
                5123 to InactiveQuest(
                    title = "&cRabbit Hunter",
                    description = listOf("&8Kill rabbits!"),
                    requiredLevel = 5123,
                    uniqueId = 5123,
                    inactiveQuestId = 5123,
                    questType = QuestType.DAILY,
                    material = "RABBIT_FOOT"
                ),
                5124 to InactiveQuest(
                    title = "&bInk Sac Collector",
                    description = listOf("&8Kill squids to get ink"),
                    requiredLevel = 5124,
                    uniqueId = 5124,
                    inactiveQuestId = 5124,
                    questType = QuestType.DAILY,
                    material = "INK_SAC"
                ),
                5125 to InactiveQuest(
                    title = "&7Cobblestone Miner",
                    description = listOf("&8Mine Cobblestone!"),
                    requiredLevel = 5125,
                    uniqueId = 5125,
                    inactiveQuestId = 5125,
                    questType = QuestType.DAILY,
                    material = "STONE"
                ),
                5126 to InactiveQuest(
                    title = "&2Potato collector",
                    description = listOf("&8Collect potatoes!"),
                    requiredLevel = 5126,
                    uniqueId = 5126,
                    inactiveQuestId = 5126,
                    questType = QuestType.DAILY,
                    material = "RED_MUSHROOM"
                ),
                5127 to InactiveQuest(
                    title = "&9Feather Collector",
                    description = listOf("&8Collect feathers from chickens!"),
                    requiredLevel = 5127,
                    uniqueId = 5127,
                    inactiveQuestId = 5127,
                    questType = QuestType.DAILY,
                    material = "FEATHER"
                ),
                5128 to InactiveQuest(
                    title = "&4Emerald Miner",
                    description = listOf("&8Mine emeralds!"),
                    requiredLevel = 5128,
                    uniqueId = 5128,
                    inactiveQuestId = 5128,
                    questType = QuestType.DAILY,
                    material = "EMERALD"
                ),
                5129 to InactiveQuest(
                    title = "&aBeef Maker",
                    description = listOf("&8Slaughter pigs to get meat for beef"),
                    requiredLevel = 5129,
                    uniqueId = 5129,
                    inactiveQuestId = 5129,
                    questType = QuestType.DAILY,
                    material = "COOKED_BEEF"
                ),
                5130 to InactiveQuest(
                    title = "&dShulker Box Maker",
                    description = listOf("&8Craft shulker boxes!"),
                    requiredLevel = 5130,
                    uniqueId = 5130,
                    inactiveQuestId = 5130,
                    questType = QuestType.DAILY,
                    material = "SHULKER_BOX"
                )
            )
        )
    }

    // Weekly quests
    private fun loadWeeklyQuests() {
        // 251 test entries, 6000 through 6250 inclusive. requiredLevel follows the key, but
        // uniqueId and inactiveQuestId are 1 for every entry. Lookups by key (getQuestTitleBy,
        // getQuests) therefore behave differently from getQuestBy(id) for these entries.
        for (i in 6000..6250) {
            // Each iteration builds a one-entry map and merges it. Keys are distinct, so nothing
            // is overwritten.
            quests.putAll(
                mapOf(
                    i to InactiveQuest(
                        title = "&aTest $i",
                        description = listOf("&7This is a test weekly quest"),
                        requiredLevel = i,
                        uniqueId = 1,
                        inactiveQuestId = 1,
                        questType = QuestType.WEEKLY,
                        material = "STONE"
                    )
                )
            )
        }
    }

    /**
     * Fills the reward table for the NORMAL quests. Every key here also has a catalogue entry with
     * the same key from loadQuests, and the reverse holds for the ids loadQuests adds. Lists are
     * built with mutableListOf but stored as List<Reward>. The reward classes receive their
     * numeric arguments exactly as written.
     */
    private fun loadRewards() {
        // Entries 1–7 each begin with a QuestReward whose first argument is the next key (1→2 …
        // 7→8), so 1 through 8 form a chain that ends at 8, which has no QuestReward. Entry 8 also
        // carries a PermissionReward with a permission node and a display name.
        rewards.putAll(
            mapOf(
                1 to mutableListOf(
                    QuestReward(2, true),
                    XpReward(150),
                    ItemReward(listOf(ItemBuilder(Material.OAK_SAPLING).build()))
                ),
                2 to mutableListOf(
                    QuestReward(3, true),
                    XpReward(150),
                    ItemReward(listOf(
                        ItemBuilder(Material.STONE_PICKAXE).build(),
                        ItemBuilder(Material.STONE_AXE).build(),
                        ItemBuilder(Material.DIRT, null, 10).build(),
                    )),
                ),
                3 to mutableListOf(
                    QuestReward(4, true),
                    XpReward(450),
                    ItemReward(listOf(
                        ItemBuilder(Material.CACTUS, null, 10).build(),
                        ItemBuilder(Material.WHEAT_SEEDS, null, 10).build()
                    )),
                ),
                4 to mutableListOf(
                    QuestReward(5, true),
                    XpReward(550),
                    ItemReward(listOf(
                        ItemBuilder(Material.BREAD, null, 10).build(),
                        ItemBuilder(Material.WHEAT_SEEDS, null, 5).build(),
                    )),
                ),
                5 to mutableListOf(
                    QuestReward(6, true),
                    XpReward(275),
                    MoneyReward(500.0)
                ),
                6 to mutableListOf(
                    QuestReward(7, true),
                    XpReward(1250),
                    MoneyReward(1500.0)
                ),
                7 to mutableListOf(
                    QuestReward(8, true),
                    XpReward(250),
                    MoneyReward(200.0)
                ),
                8 to mutableListOf(
                    XpReward(2000),
                    MoneyReward(1250.0),
                    ItemReward(listOf(buildItem(Material.DIAMOND, 5))),
                    PermissionReward("hyperiol.quests.introduction", "&dCertificate of Introduction")
                ),
            )
        )
        // Rewards 20–29: mostly XP and money. Some entries add one EntitySpawnReward with a count
        // and an EntityType (22 villager, 23 sheep, 28 two cows), and 21, 25 and 26 add items
        // built with buildItem.
        rewards.putAll(
            mapOf(
                20 to mutableListOf(
                    XpReward(300),
                    MoneyReward(250.0)
                ),
                21 to mutableListOf(
                    XpReward(250),
                    MoneyReward(100.0),
                    ItemReward(listOf(buildItem(Material.ACACIA_SAPLING, 1)))
                ),
                22 to mutableListOf(
                    XpReward(200),
                    MoneyReward(250.0),
                    EntitySpawnReward(1, EntityType.VILLAGER)
                ),
                23 to mutableListOf(
                    XpReward(300),
                    MoneyReward(100.0),
                    EntitySpawnReward(1, EntityType.SHEEP)
                ),
                24 to mutableListOf(
                    XpReward(200),
                    MoneyReward(500.0)
                ),
                25 to mutableListOf(
                    XpReward(200),
                    MoneyReward(250.0),
                    ItemReward(listOf(buildItem(Material.IRON_INGOT, 5)))
                ),
                26 to mutableListOf(
                    XpReward(400),
                    MoneyReward(50.0),
                    ItemReward(listOf(buildItem(Material.DIAMOND, 2)))
                ),
                27 to mutableListOf(
                    XpReward(100)
                ),
                28 to mutableListOf(
                    XpReward(150),
                    MoneyReward(20.0),
                    EntitySpawnReward(2, EntityType.COW)
                ),
                29 to mutableListOf(
                    XpReward(50)
                ),
            )
        )
        // Rewards 30–40. Entry 36 mixes an ItemRewardWithChance and an ItemRewardWithRandomAmount,
        // and 38 has a random-amount netherite ingot next to 5000.0 money. 31, 33, 35 and 37 pay
        // no money.
        rewards.putAll(
            mapOf(
                30 to mutableListOf(
                    XpReward(1000),
                    MoneyReward(2000.0),
                    ItemReward(listOf(buildItem(Material.WHEAT_SEEDS, 16)))
                ),
                31 to mutableListOf(

                    XpReward(200),
                    ItemReward(listOf(buildItem(Material.GOLD_ORE, 8)))

                ),
                32 to mutableListOf(
                    XpReward(50),
                    MoneyReward(100.0)
                ),
                33 to mutableListOf(
                    XpReward(250),
                    EntitySpawnReward(1, EntityType.CHICKEN)
                ),
                34 to mutableListOf(
                    XpReward(1000),
                    ItemReward(listOf(
                        buildItem(Material.GOLD_ORE, 16),
                        buildItem(Material.EMERALD, 8)
                    ))
                ),
                35 to mutableListOf(
                    XpReward(100)
                ),
                36 to mutableListOf(
                    XpReward(1500),
                    ItemRewardWithChance(15, buildItem(Material.NETHERITE_PICKAXE)),
                    ItemRewardWithRandomAmount(1, 10, 50, buildItem(Material.DIAMOND, 1))
                ),
                37 to mutableListOf(
                    XpReward(200)
                ),
                38 to mutableListOf(
                    XpReward(200),
                    MoneyReward(5000.0),
                    ItemRewardWithRandomAmount(1, 3, 50, buildItem(Material.NETHERITE_INGOT, 1))
                ),
                39 to mutableListOf(
                    XpReward(200),
                    MoneyReward(300.0)
                ),
                40 to mutableListOf(
                    XpReward(300),
                    MoneyReward(500.0),
                    ItemReward(listOf(buildItem(Material.IRON_PICKAXE, 1)))
                ),
            )
        )
        // Rewards 50–60. Entry 52's fishing rod gets DURABILITY (Bukkit's name for Unbreaking) 2
        // and LURE 2 through addEnchant. Entries 53, 59 and 60 carry no XP.
        rewards.putAll(
            mapOf(
                50 to mutableListOf(
                    XpReward(200),
                    MoneyReward(400.0),
                    ItemReward(listOf(buildItem(Material.BONE, 32)))
                ),
                51 to mutableListOf(
                    XpReward(200),
                    MoneyReward(400.0),
                    ItemReward(listOf(
                        buildItem(Material.LAVA_BUCKET, 3),
                        buildItem(Material.ICE, 3)
                    ))
                ),
                52 to mutableListOf(
                    XpReward(100),
                    ItemReward(listOf(
                        ItemBuilder(Material.FISHING_ROD).addEnchant(Enchantment.DURABILITY, 2).addEnchant(Enchantment.LURE, 2).build()
                    ))
                ),
                53 to mutableListOf(
                    MoneyReward(5000.0)
                ),
                54 to mutableListOf(
                    XpReward(340),
                    ItemReward(listOf(buildItem(Material.DIAMOND_SWORD, 1)))
                ),
                55 to mutableListOf(
                    XpReward(240),
                    ItemRewardWithRandomAmount(10, 64, 100, buildItem(Material.REDSTONE))
                ),
                56 to mutableListOf(
                    XpReward(240),
                    ItemReward(listOf(buildItem(Material.DIAMOND_AXE, 1)))
                ),
                57 to mutableListOf(
                    XpReward(310),
                    ItemReward(listOf(buildItem(Material.GOLD_BLOCK, 2)))
                ),
                58 to mutableListOf(
                    XpReward(550),
                    EntitySpawnReward(3, EntityType.VILLAGER)
                ),
                59 to mutableListOf(
                    ItemReward(listOf(
                        buildItem(Material.GLOWSTONE, 16),
                        buildItem(Material.SAND, 64),
                        buildItem(Material.PODZOL, 8),
                        buildItem(Material.SOUL_SAND, 8),
                    ))
                ),
                60 to mutableListOf(
                    ItemReward(listOf(buildItem(Material.NETHER_WART, 1)))
                ),
            )
        )
        // Rewards 70–83, the largest amounts in this table: 82 pays 300000.0 money. 72, 76, 78 and
        // 81 carry two EntitySpawnReward entries each, and 83's rod gets DURABILITY 4 and LURE 3.
        rewards.putAll(
            mapOf(
                70 to mutableListOf(
                    XpReward(400),
                    MoneyReward(2000.0),
                    ItemReward(listOf(buildItem(Material.DIAMOND_AXE, 1)))
                ),
                71 to mutableListOf(
                    XpReward(300)
                ),
                72 to mutableListOf(
                    XpReward(3000),
                    MoneyReward(10000.0),
                    EntitySpawnReward(10, EntityType.SHEEP),
                    EntitySpawnReward(10, EntityType.COW)
                ),
                73 to mutableListOf(
                    XpReward(700),
                    MoneyReward(2000.0),
                    EntitySpawnReward(1, EntityType.VILLAGER)
                ),
                74 to mutableListOf(
                    XpReward(300),
                    EntitySpawnReward(2, EntityType.PIG)
                ),
                75 to mutableListOf(
                    XpReward(400),
                    MoneyReward(200.0),
                    ItemReward(listOf(buildItem(Material.CHERRY_SAPLING, 1)))
                ),
                76 to mutableListOf(
                    XpReward(2500),
                    MoneyReward(3000.0),
                    EntitySpawnReward(1, EntityType.HORSE),
                    EntitySpawnReward(1, EntityType.CHICKEN)
                ),
                77 to mutableListOf(
                    XpReward(4000),
                    MoneyReward(1000.0)
                ),
                78 to mutableListOf(
                    XpReward(2000),
                    MoneyReward(1000.0),
                    EntitySpawnReward(10, EntityType.CHICKEN),
                    EntitySpawnReward(1, EntityType.CAT)
                ),
                79 to mutableListOf(
                    XpReward(100)
                ),
                80 to mutableListOf(
                    XpReward(400)
                ),
                81 to mutableListOf(
                    XpReward(5000),
                    MoneyReward(20000.0),
                    EntitySpawnReward(5, EntityType.RABBIT),
                    EntitySpawnReward(2, EntityType.VILLAGER)
                ),
                82 to mutableListOf(
                    XpReward(1000),
                    MoneyReward(300000.0),
                    EntitySpawnReward(10, EntityType.SILVERFISH)
                ),
                83 to mutableListOf(
                    XpReward(1000),
                    ItemReward(listOf(
                        ItemBuilder(Material.FISHING_ROD).addEnchant(Enchantment.DURABILITY, 4).addEnchant(Enchantment.LURE, 3).build()
                    )),
                ),
            )
        )
    }

    /**
     * Adds the NORMAL quests in five blocks: 1–8, 20–29, 30–40, 50–60 and 70–83, with no entries
     * for 9–19, 41–49 or 61–69. The entries mix plain, sequential, timed and timed-sequential
     * kinds, and each one repeats its key in requiredLevel, uniqueId and inactiveQuestId.
     */
    private fun loadQuests() {
        // Keys 1–8 line up with the reward chain 1→8. Four of them (1, 3, 4, 8) are sequential
        // quests; the others are plain.
        quests.putAll(
            mapOf(
                // Main Quests
                1 to InactiveSequentialQuest(
                    title = "&7Basic needs",
                    description = listOf("&8Let's begin your journey!"),
                    requiredLevel = 1,
                    uniqueId = 1,
                    inactiveQuestId = 1,
                    questType = QuestType.NORMAL,
                    material = "DIAMOND_AXE"
                ),
                2 to InactiveQuest(
                    title = "&7Cobblestone generator",
                    description = listOf("&8Make a cobblestone generator and", "&8mine 21 cobblestone!"),
                    requiredLevel = 2,
                    uniqueId = 2,
                    inactiveQuestId = 2,
                    questType = QuestType.NORMAL,
                    material = "COBBLESTONE"
                ),
                3 to InactiveSequentialQuest(
                    title = "&7Expand your island!",
                    description = listOf("&8Craft 42 cobblestone slabs",
                        "&8Then place 42 cobblestone slabs",
                        "&8Then make some spaces for trees by",
                        "&8placing placing 5 dirt blocks.",
                        "&8And at the end place 5 oak saplings!",
                    ),
                    requiredLevel = 3,
                    uniqueId = 3,
                    inactiveQuestId = 3,
                    questType = QuestType.NORMAL,
                    material = "GRASS_BLOCK"
                ),
                4 to InactiveSequentialQuest(
                    title = "&7Time for harvest",
                    description = listOf("&8Your island is a perfect place", "&8for growing crops!"),
                    requiredLevel = 4,
                    uniqueId = 4,
                    inactiveQuestId = 4,
                    questType = QuestType.NORMAL,
                    material = "WOODEN_HOE"
                ),
                5 to InactiveQuest(
                    title = "&7Time for travel",
                    description = listOf("&8Travel to spawn by using /spawn."),
                    requiredLevel = 5,
                    uniqueId = 5,
                    inactiveQuestId = 5,
                    questType = QuestType.NORMAL,
                    material = "END_PORTAL_FRAME"
                ),
                6 to InactiveQuest(
                    title = "&7Shopping spree!",
                    description = listOf("&8Discover our shops system!"),
                    requiredLevel = 6,
                    uniqueId = 6,
                    inactiveQuestId = 6,
                    questType = QuestType.NORMAL,
                    material = "VILLAGER_SPAWN_EGG"
                ),
                7 to InactiveQuest(
                    title = "&7Going back..",
                    description = listOf("&8Go back to your island", "&8To finish the introductory quests!"),
                    requiredLevel = 7,
                    uniqueId = 7,
                    inactiveQuestId = 7,
                    questType = QuestType.NORMAL,
                    material = "GRASS_BLOCK"
                ),
                8 to InactiveSequentialQuest(
                    title = "&7Discovering warp system",
                    description = listOf("&8Use /warps to learn about warps", "&8and create your very first!"),
                    requiredLevel = 8,
                    uniqueId = 8,
                    inactiveQuestId = 8,
                    questType = QuestType.NORMAL,
                    material = "OAK_FENCE_GATE"
                )
            )
        )
        // Keys 20–29; 22 is timed at 60 seconds and 27 at 30 seconds, which is the shortest limit
        // in the catalogue.
        quests.putAll(
            mapOf(
                20 to InactiveSequentialQuest(
                    title = "&6Discover Daily Quests",
                    description = listOf("&8Use &e/quests daily &8to check", "&8available daily quests for you"),
                    requiredLevel = 20,
                    uniqueId = 20,
                    inactiveQuestId = 20,
                    questType = QuestType.NORMAL,
                    material = "BOOK"
                ),
                21 to InactiveQuest(
                    title = "&5Timber takedown",
                    description = listOf("&8Expand your forestry capabilities!"),
                    requiredLevel = 21,
                    uniqueId = 21,
                    inactiveQuestId = 21,
                    questType = QuestType.NORMAL,
                    material = "OAK_WOOD"
                ),
                22 to TimedInactiveQuest(
                    title = "&cZombie hunt",
                    description = listOf("&8Kill those unpleasant bastards"),
                    requiredLevel = 22,
                    uniqueId = 22,
                    inactiveQuestId = 22,
                    questType = QuestType.NORMAL,
                    material = "ZOMBIE_HEAD",
                    timeLimitInSeconds = 60
                ),
                23 to InactiveSequentialQuest(
                    title = "&dSlaughterhouse",
                    description = listOf("&8Make some money on killing pigs"),
                    requiredLevel = 23,
                    uniqueId = 23,
                    inactiveQuestId = 23,
                    questType = QuestType.NORMAL,
                    material = "COOKED_PORKCHOP"
                ),
                24 to InactiveQuest(
                    title = "&6Market day",
                    description = listOf("&8Spoil yourself and buy some useful", "&8stuff for your island!"),
                    requiredLevel = 24,
                    uniqueId = 24,
                    inactiveQuestId = 24,
                    questType = QuestType.NORMAL,
                    material = "DIAMOND"
                ),
                25 to InactiveSequentialQuest(
                    title = "&cCows slaughter...",
                    description = listOf("&8Collect some leather from your cows"),
                    requiredLevel = 25,
                    uniqueId = 25,
                    inactiveQuestId = 25,
                    questType = QuestType.NORMAL,
                    material = "LEATHER"
                ),
                26 to InactiveQuest(
                    title = "&7Blacksmith’s Request",
                    description = listOf("&8Blacksmith is expecting you to", "&8learn new skills!"),
                    requiredLevel = 26,
                    uniqueId = 26,
                    inactiveQuestId = 26,
                    questType = QuestType.NORMAL,
                    material = "DIAMOND_PICKAXE"
                ),
                27 to TimedInactiveQuest(
                    title = "&7Spider slayer",
                    description = listOf("&8Kill some spiders on your island."),
                    requiredLevel = 27,
                    uniqueId = 27,
                    inactiveQuestId = 27,
                    questType = QuestType.NORMAL,
                    material = "COBWEB",
                    timeLimitInSeconds = 30
                ),
                28 to InactiveSequentialQuest(
                    title = "&aFarming",
                    description = listOf(
                        "&8What's the life without potatoes?",
                        "&8Exactly! Plant and harvest some potatoes",
                        "&8and enjoy this amazing vegetable!",
                        "&8",
                        "&8You can get potatoes from",
                        "&8the store on spawn."
                    ),
                    requiredLevel = 28,
                    uniqueId = 28,
                    inactiveQuestId = 28,
                    questType = QuestType.NORMAL,
                    material = "POTATO"
                ),
                29 to InactiveSequentialQuest(
                    title = "&fMilking cows",
                    description = listOf("&8Milk some of your cows and deliver", "&8The milk to the store on spawn!"),
                    requiredLevel = 29,
                    uniqueId = 29,
                    inactiveQuestId = 29,
                    questType = QuestType.NORMAL,
                    material = "MILK_BUCKET"
                )
            )
        )
        // Keys 30–40; 32 is timed at 120 seconds and 38 at 300 seconds.
        quests.putAll(
            mapOf(
                30 to InactiveQuest(
                    title = "&6Housing Crisis",
                    description = listOf("&8Build your dream house!"),
                    requiredLevel = 30,
                    uniqueId = 30,
                    inactiveQuestId = 30,
                    questType = QuestType.NORMAL,
                    material = "STONE_AXE"
                ),
                31 to InactiveSequentialQuest(
                    title = "&aCraftsmanship",
                    description = listOf("&8Craft your new iron tools!"),
                    requiredLevel = 31,
                    uniqueId = 31,
                    inactiveQuestId = 31,
                    questType = QuestType.NORMAL,
                    material = "IRON_INGOT"
                ),
                32 to TimedInactiveQuest(
                    title = "&7Mobs slayer",
                    description = listOf("&8Monsters are attacking your island!", "&8Kill them as fast as you can!"),
                    requiredLevel = 32,
                    uniqueId = 32,
                    inactiveQuestId = 32,
                    questType = QuestType.NORMAL,
                    material = "SPIDER_EYE",
                    timeLimitInSeconds = 120
                ),
                33 to InactiveSequentialQuest(
                    title = "&fSheep breeding",
                    description = listOf("&8Become a true British farmer", "&8by raising sheep on your island!"),
                    requiredLevel = 33,
                    uniqueId = 33,
                    inactiveQuestId = 33,
                    questType = QuestType.NORMAL,
                    material = "WHITE_WOOL"
                ),
                34 to InactiveQuest(
                    title = "&cCollector",
                    description = listOf("&8Deliver large quantities", "&8of materials to supply server's demand!"),
                    requiredLevel = 34,
                    uniqueId = 34,
                    inactiveQuestId = 34,
                    questType = QuestType.NORMAL,
                    material = "WOODEN_PICKAXE"
                ),
                35 to InactiveQuest(
                    title = "&dPig rider",
                    description = listOf("&8Have some fun!"),
                    requiredLevel = 35,
                    uniqueId = 35,
                    inactiveQuestId = 35,
                    questType = QuestType.NORMAL,
                    material = "PORKCHOP"
                ),
                36 to InactiveSequentialQuest(
                    title = "&5Portals",
                    description = listOf("&8Discover our portals system", "&8and participate in one of them!", "&8", "&8Use /assembly to get more information."),
                    requiredLevel = 36,
                    uniqueId = 36,
                    inactiveQuestId = 36,
                    questType = QuestType.NORMAL,
                    material = "END_PORTAL_FRAME"
                ),
                37 to InactiveQuest(
                    title = "&dShards collector",
                    description = listOf("&8Collect shards to assemble", "&8an alpha portal!"),
                    requiredLevel = 37,
                    uniqueId = 37,
                    inactiveQuestId = 37,
                    questType = QuestType.NORMAL,
                    material = "EMERALD"
                ),
                38 to TimedInactiveQuest(
                    title = "&7Adventure to the Nether!",
                    description = listOf("&8Venture into the Nether and survive!"),
                    requiredLevel = 38,
                    uniqueId = 38,
                    inactiveQuestId = 38,
                    questType = QuestType.NORMAL,
                    material = "NETHERRACK",
                    timeLimitInSeconds = 300
                ),
                39 to InactiveQuest(
                    title = "&bUnderwater Farmer",
                    description = listOf("&8Harvest crops underwater!"),
                    requiredLevel = 39,
                    uniqueId = 39,
                    inactiveQuestId = 39,
                    questType = QuestType.NORMAL,
                    material = "KELP"
                ),
                40 to InactiveQuest(
                    title = "&eMountain Miner",
                    description = listOf("&8Mine valuable resources for the village!"),
                    requiredLevel = 40,
                    uniqueId = 40,
                    inactiveQuestId = 40,
                    questType = QuestType.NORMAL,
                    material = "COBBLESTONE"
                )
            )
        )
        // Keys 50–60; only 54 is timed (240 seconds). Entry 57's title has no & colour code,
        // unlike its neighbours.
        quests.putAll(
            mapOf(
                50 to InactiveSequentialQuest(
                    title = "&9Nether Farmer",
                    description = listOf("&8Farm resources from the Nether!"),
                    requiredLevel = 50,
                    uniqueId = 50,
                    inactiveQuestId = 50,
                    questType = QuestType.NORMAL,
                    material = "NETHER_WART"
                ),
                51 to InactiveSequentialQuest(
                    title = "&aSky Gardener",
                    description = listOf("&8Grow a variety of crops on your Skyblock island!"),
                    requiredLevel = 51,
                    uniqueId = 51,
                    inactiveQuestId = 51,
                    questType = QuestType.NORMAL,
                    material = "WHEAT_SEEDS"
                ),
                52 to InactiveQuest(
                    title = "&eFisherman",
                    description = listOf("&8Catch fish from your skyblock island!"),
                    requiredLevel = 52,
                    uniqueId = 52,
                    inactiveQuestId = 52,
                    questType = QuestType.NORMAL,
                    material = "FISHING_ROD"
                ),
                53 to InactiveQuest(
                    title = "&eLevel up!",
                    description = listOf("&8Gain 15th level to unlock new quests!"),
                    requiredLevel = 53,
                    uniqueId = 53,
                    inactiveQuestId = 53,
                    questType = QuestType.NORMAL,
                    material = "EXPERIENCE_BOTTLE"
                ),
                54 to TimedInactiveQuest(
                    title = "&6Hunter",
                    description = listOf("&8Hunt hostile mobs on your island!"),
                    requiredLevel = 54,
                    uniqueId = 54,
                    inactiveQuestId = 54,
                    questType = QuestType.NORMAL,
                    material = "BOW",
                    timeLimitInSeconds = 240
                ),
                55 to InactiveSequentialQuest(
                    title = "&bEngineer",
                    description = listOf("&8Set up redstone contraptions on your island!"),
                    requiredLevel = 55,
                    uniqueId = 55,
                    inactiveQuestId = 55,
                    questType = QuestType.NORMAL,
                    material = "REDSTONE"
                ),
                56 to InactiveQuest(
                    title = "&6Tree faller",
                    description = listOf("&8Chop down different types of trees on your island!"),
                    requiredLevel = 56,
                    uniqueId = 56,
                    inactiveQuestId = 56,
                    questType = QuestType.NORMAL,
                    material = "IRON_AXE"
                ),
                57 to InactiveQuest(
                    title = "Skilled miner",
                    description = listOf("&8Mine valuable ores to gather resources"),
                    requiredLevel = 57,
                    uniqueId = 57,
                    inactiveQuestId = 57,
                    questType = QuestType.NORMAL,
                    material = "DIAMOND_PICKAXE"
                ),
                58 to InactiveSequentialQuest(
                    title = "&5Villager Trader",
                    description = listOf("&8Trade with villagers to obtain rare items!"),
                    requiredLevel = 58,
                    uniqueId = 58,
                    inactiveQuestId = 58,
                    questType = QuestType.NORMAL,
                    material = "EMERALD"
                ),
                59 to InactiveQuest(
                    title = "&7Skyblock Architect",
                    description = listOf("&8Build intricate structures on your island!"),
                    requiredLevel = 59,
                    uniqueId = 59,
                    inactiveQuestId = 59,
                    questType = QuestType.NORMAL,
                    material = "BRICK_WALL"
                ),
                60 to InactiveQuest(
                    title = "&aFarmer's Paradise",
                    description = listOf("&8Expand your farm with various crops and animals"),
                    requiredLevel = 60,
                    uniqueId = 60,
                    inactiveQuestId = 60,
                    questType = QuestType.NORMAL,
                    material = "HAY_BLOCK"
                )
            )
        )
        // Keys 70–83; 75 is the only timed sequential quest in this method, at 120 seconds.
        quests.putAll(
            mapOf(
                70 to InactiveSequentialQuest(
                    title = "&6Golden task",
                    description = listOf("&8Gain and sell gold but don't let", "&8skeletons stop you!"),
                    requiredLevel = 70,
                    uniqueId = 70,
                    inactiveQuestId = 70,
                    questType = QuestType.NORMAL,
                    material = "GOLD_BLOCK"
                ),
                71 to InactiveQuest(
                    title = "&bValuable shards",
                    description = listOf("&8Collect shards to gain access", "&8to harder portals!"),
                    requiredLevel = 71,
                    uniqueId = 71,
                    inactiveQuestId = 71,
                    questType = QuestType.NORMAL,
                    material = "OBSIDIAN"
                ),
                72 to InactiveSequentialQuest(
                    title = "&dFighter",
                    description = listOf("&7Gear up and fight!"),
                    requiredLevel = 72,
                    uniqueId = 72,
                    inactiveQuestId = 72,
                    questType = QuestType.NORMAL,
                    material = "DIAMOND_SWORD"
                ),
                73 to InactiveQuest(
                    title = "&7Villagers Friend",
                    description = listOf("&8Trade with villagers"),
                    requiredLevel = 73,
                    uniqueId = 73,
                    inactiveQuestId = 73,
                    questType = QuestType.NORMAL,
                    material = "EMERALD"
                ),
                74 to InactiveSequentialQuest(
                    title = "&7New friends",
                    description = listOf("&8Create a warp and invite your", "&8new friends to the party!"),
                    requiredLevel = 74,
                    uniqueId = 74,
                    inactiveQuestId = 74,
                    questType = QuestType.NORMAL,
                    material = "OAK_FENCE_GATE"
                ),
                75 to InactiveTimedSequentialQuest(
                    title = "&cMission Impossible",
                    description = listOf("&8Finish all objectives in less than 2 minutes!"),
                    requiredLevel = 75,
                    uniqueId = 75,
                    inactiveQuestId = 75,
                    questType = QuestType.NORMAL,
                    material = "NETHERRACK",
                    timeLimitInSeconds = 120
                ),
                76 to InactiveQuest(
                    title = "&7Long adventure",
                    description = listOf("&8Get through it to receive great rewards"),
                    requiredLevel = 76,
                    uniqueId = 76,
                    inactiveQuestId = 76,
                    questType = QuestType.NORMAL,
                    material = "ARROW"
                ),
                77 to InactiveSequentialQuest(
                    title = "&7Great farmer",
                    description = listOf("&8Farming is a very important endevour..."),
                    requiredLevel = 77,
                    uniqueId = 77,
                    inactiveQuestId = 77,
                    questType = QuestType.NORMAL,
                    material = "CHICKEN"
                ),
                78 to InactiveQuest(
                    title = "&aBakery",
                    description = listOf("&8Supply the demand of this server!"),
                    requiredLevel = 78,
                    uniqueId = 78,
                    inactiveQuestId = 78,
                    questType = QuestType.NORMAL,
                    material = "WHEAT"
                ),
                79 to InactiveQuest(
                    title = "&4Killer",
                    description = listOf("&cPsst... Don't let anyone catch ya!"),
                    requiredLevel = 79,
                    uniqueId = 79,
                    inactiveQuestId = 79,
                    questType = QuestType.NORMAL,
                    material = "STONE_SWORD"
                ),
                80 to InactiveQuest(
                    title = "&bLevel Up!",
                    description = listOf("&8Gain 20th level to unlock new quests!"),
                    requiredLevel = 80,
                    uniqueId = 80,
                    inactiveQuestId = 80,
                    questType = QuestType.NORMAL,
                    material = "EXPERIENCE_BOTTLE"
                ),
                81 to InactiveQuest(
                    title = "&fUltimate Portal Journey",
                    description = listOf("&8Test of your strength"),
                    requiredLevel = 81,
                    uniqueId = 81,
                    inactiveQuestId = 81,
                    questType = QuestType.NORMAL,
                    material = "END_PORTAL_FRAME"
                ),
                82 to InactiveSequentialQuest(
                    title = "&dTime for a change",
                    description = listOf("&8Spawners are the way forward!"),
                    requiredLevel = 82,
                    uniqueId = 82,
                    inactiveQuestId = 82,
                    questType = QuestType.NORMAL,
                    material = "SPAWNER"
                ),
                83 to InactiveQuest(
                    title = "&bFishing time!",
                    description = listOf("&8Catch different types of fish", "&8to supply server's demand!"),
                    requiredLevel = 83,
                    uniqueId = 83,
                    inactiveQuestId = 83,
                    questType = QuestType.NORMAL,
                    material = "COD"
                )
            )
        )
    }

    /**
     * Creates a player-shaped Citizens NPC at the creator's position, binds it to the quest type,
     * tells the creator its id, puts a hologram above it and stores the binding. Worked text: an
     * empty description for DAILY gives ["<formatted> Quests", "&aClick To Open"]. A two-line
     * description gives the two lines, then "", then the same two lines.
     */
    fun createQuestNPC(creator: Player, type: QuestType, description: List<String> = emptyList()) {
        // The NPC is named after the enum constant's name, for example "DAILY". It is registered
        // with Citizens before it is spawned.
        val npc = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, type.name)
        // It appears at the creator's current location. That position, read back as
        // storedLocation, is the base for the hologram height.
        npc.spawn(creator.location)
        // The nameplate is turned off through persistent data, so it stays off after reloads. The
        // hologram carries the visible text instead.
        npc.data().setPersistent(NPC.Metadata.NAMEPLATE_VISIBLE, false)
        // A protected NPC is not harmed by normal damage.
        npc.isProtected = true
        // Flight is disabled for this NPC.
        npc.isFlyable = false

        // The binding is recorded before the hologram and the save, so a click handled by
        // getQuestTypeBy works at once, even if saveNPCs later fails.
        npcMap[npc.id] = type
        // The id in the message is the key used in npcMap, as the hologram name and as the field
        // name in the stored document.
        Utils.sendColoured(creator, "&7Created a quests NPC for &a${type.getFormattedName()} &7type. &7ID: ${npc.id}")

        // The header line is "Tournaments" for TOURNAMENT, "Quests" for NORMAL, and the type's
        // formatted name followed by " Quests" for any other type, always followed by "&aClick To
        // Open".
        val texts = if (description.isEmpty()){
            // With no description the hologram has exactly two lines.
            emptyList<String>()
                .plus(if(type == QuestType.TOURNAMENT) "Tournaments" else if(type == QuestType.NORMAL) "Quests" else "${type.getFormattedName()} Quests")
                .plus("&aClick To Open")
        }else{
            // A blank line separates the caller's lines from the header, so n description lines
            // give n + 3 hologram lines.
            description
                .plus("")
                .plus(if(type == QuestType.TOURNAMENT) "Tournaments" else if(type == QuestType.NORMAL) "Quests" else "${type.getFormattedName()} Quests")
                .plus("&aClick To Open")
        }

        // The height above the NPC is 2.5 without a description, and otherwise 2 + 0.4 × lines −
        // 0.5. With a two-line description that is 5 lines: 2 + 2.0 − 0.5 = 3.5. Each extra
        // description line raises the hologram by 0.4 so the text stays above the head.
        val hologramLocation = Location(
            npc.storedLocation.world,
            npc.storedLocation.x,
            npc.storedLocation.y + 2 + (if(description.isNotEmpty()) (texts.size * 0.4 - 0.5) else 0.5),
            npc.storedLocation.z
        )

        // Holograms are named by the NPC id, so a leftover hologram under this name is looked up
        // first.
        val hologram = DHAPI.getHologram(npc.id.toString())
        // A hologram found under the same name is destroyed, so the one created next replaces it
        // instead of sitting beside it.
        hologram?.destroy()

        // Creates the hologram under the NPC id with the lines built above. The third argument is
        // passed to DecentHolograms as true.
        DHAPI.createHologram(npc.id.toString(), hologramLocation, true, texts)

        // Writes the whole npcMap, not just this NPC, so bindings loaded at startup are also
        // rewritten.
        saveNPCs()
    }

    /**
     * Unbinds an NPC: drops the map entry and its hologram at once, then removes its field from
     * the stored document in the background. The Citizens NPC object itself is not touched here.
     */
    fun removeNPC(npc: NPC) {
        // Removing it from the map first means getQuestTypeBy returns null for this NPC right
        // away, before the database write.
        npcMap.remove(npc.id)
        // The hologram name is the NPC id, matching createQuestNPC.
        DHAPI.removeHologram(npc.id.toString())
        // saveNPCs only ever sets fields, so a removal must unset the field explicitly, or the
        // next loadNPCs would restore the binding.
        CompletableFuture.supplyAsync {
            // $unset on a field that is not there, or on a document that does not exist, changes
            // nothing. A failure is printed by the exceptionally handler and the in-memory removal
            // stays in place.
            collection.updateOne(eq("_id", "npcList"), Updates.unset(npc.id.toString()))
        }.exceptionally { it.printStackTrace(); null }
    }

    /**
     * Copies npcMap into the "npcList" document in the background. It only adds or overwrites
     * fields, so stored fields for NPCs no longer in the map stay until removeNPC unsets them.
     */
    private fun saveNPCs() {
        // The map is read when the future runs, so bindings added between the call and that moment
        // are included too.
        CompletableFuture.supplyAsync {
            // Keys become strings because BSON field names are strings, and types are stored by
            // enum name, for example 12 → "12": "NORMAL". loadNPCs reverses both conversions.
            val npcTypes = npcMap.map { Pair(it.key.toString(), it.value.name) }.toMap()

            // With no bindings nothing is written, so an empty map never creates or clears the
            // stored document.
            if (npcTypes.isEmpty()) return@supplyAsync

            // The document is built from the string map, so each NPC id becomes one top-level
            // field.
            val document = Document(npcTypes)
            // _id is added to the set document; its value equals the filter value, so the existing
            // document's id is unchanged.
            document["_id"] = "npcList"

            // $set with upsert creates the "npcList" document on the first save and later only
            // overwrites the listed fields. A failure is printed and the in-memory map is left as
            // it is.
            collection.updateOne(Document("_id", "npcList"), Document("\$set", document), UpdateOptions().upsert(true))
        }.exceptionally { it.printStackTrace(); null }
    }

    /**
     * Restores the stored bindings into npcMap on a background thread during setup. Entries
     * already in the map under the same id are overwritten by the stored type.
     */
    private fun loadNPCs() {
        // Nothing waits for this future, so getQuestTypeBy can return null for stored NPCs during
        // the first moments after startup.
        CompletableFuture.supplyAsync {
            // With no stored document, loadedMap below is null and the map is left untouched.
            val document = collection.find(eq("_id", "npcList")).firstOrNull()

            // The _id field is skipped because it holds "npcList", not a binding. A key that is
            // not an integer or a value that is not a string throws here, before anything is
            // written to npcMap.
            val loadedMap = document?.entries?.filter { it.key != "_id" }?.associate { it.key.toInt() to it.value as String }
            // A document that holds only _id gives an empty map, and putAll then adds nothing.
            if (loadedMap != null) {
                // QuestType.valueOf throws for a name no longer in the enum. The whole conversion
                // finishes before putAll, so one bad entry means none of the stored bindings load;
                // the exception is printed by exceptionally.
                npcMap.putAll(loadedMap.map { Pair(it.key, QuestType.valueOf(it.value)) }.toMap())
            }
        }.exceptionally { it.printStackTrace(); null }
    }

    /**
     * Holds the single instance. lateinit means reading it before initialize throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    companion object {
        /**
         * Renames the generated Java getter to instance(). Without this, the property getter
         * getInstance() would clash on the JVM with the explicit getInstance() below.
         */
        @get:JvmName("instance")
        lateinit var instance: QuestsManager

        /**
         * The only path that runs setup. The instance is published before setup runs, so code
         * reached during setup can already call getInstance(). Calling it again builds a new
         * manager, reloads everything and starts another timer, while the old timer keeps running.
         */
        fun initialize(components: ComponentsManager): QuestsManager {
            // Assigned before setup so the background loaders and the timer, which capture this,
            // belong to the published instance.
            instance = QuestsManager(components)
            // setup is private to the class but reachable from its companion.
            instance.setup()
            // Returns the same object later given by getInstance(), so callers can hold it
            // directly.
            return instance
        }

        /**
         * An explicit accessor kept next to the property; it returns the same object and fails the
         * same way before initialize.
         */
        fun getInstance(): QuestsManager {
            return instance
        }
    }
}
