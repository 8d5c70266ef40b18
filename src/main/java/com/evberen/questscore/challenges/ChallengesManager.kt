/*
 * Keeps an in-memory catalog of challenges, stores per-player challenge results in a MongoDB
 * collection, and regularly rebuilds top-ten leaderboards from those results. Construction fills
 * the catalog, creates the indexes, and then schedules a repeating asynchronous leaderboard
 * refresh. Results are written either in bulk through addData, which upserts on each entry's
 * uniqueId, or one at a time through saveChallenge, which hands the work to a ChallengeSaveTask.
 * Name lookups and getChallengeNames both use titles with spaces replaced by underscores, so a
 * name from that list resolves back to its challenge.
 */
package com.evberen.questscore.challenges

import com.google.gson.Gson
import com.justxdude.skyblockapi.SkyblockAPI
import com.evberen.questscore.challenges.challenge.Challenge
import com.evberen.questscore.challenges.challenge.ChallengeType
import com.evberen.questscore.challenges.challenge.data.ChallengeData
import com.evberen.questscore.challenges.challenge.inactive.InactiveChallenge
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.EntityObjective
import com.evberen.questscore.objectives.objective.EntityObjectiveType
import com.evberen.questscore.utils.runTaskAsynchronously
import com.mongodb.client.MongoClient
import com.mongodb.client.MongoCollection
import com.mongodb.client.MongoDatabase
import com.mongodb.client.model.Filters
import com.mongodb.client.model.IndexModel
import com.mongodb.client.model.IndexOptions
import com.mongodb.client.model.Indexes
import com.mongodb.client.model.Sorts
import com.mongodb.client.model.UpdateOneModel
import com.mongodb.client.model.UpdateOptions
import org.bson.Document
import org.bukkit.Bukkit
import org.bukkit.entity.EntityType
import java.util.UUID
import java.util.concurrent.CompletableFuture

class ChallengesManager(val components: ComponentsManager) {

    private val client: MongoClient = SkyblockAPI.getInstance().database.client
    private val database: MongoDatabase = client.getDatabase("questscore")
    internal val collection: MongoCollection<Document> = database.getCollection("challenges")
    internal val gson: Gson = SkyblockAPI.getInstance().database.gson

    /**
     * Keyed by uniqueId as filled in loadChallenges, but the lookups below search the values
     * instead of using the key.
     */
    var challenges: Map<Int, InactiveChallenge> = mutableMapOf()
    /**
     * Outer key is the challenge id and the inner map goes from player to best score; the refresh
     * replaces the whole map rather than changing it in place.
     */
    var timedLeaderboard: Map<Int, Map<UUID, Int>> = mutableMapOf()
    /**
     * Same layout as timedLeaderboard, but it holds completion times, widened from Int to Long
     * during the refresh.
     */
    var normalLeaderboard: Map<Int, Map<UUID, Long>> = mutableMapOf()

    private var lastUpdated = System.currentTimeMillis()

    init {
        loadChallenges()
        // Each index is descending and built in the background, covering the fields used when
        // filtering, sorting and looking up results.
        collection.createIndexes(mutableListOf(
            IndexModel(Indexes.descending("id"), IndexOptions().background(true)),
            IndexModel(Indexes.descending("player"), IndexOptions().background(true)),
            IndexModel(Indexes.descending("score"), IndexOptions().background(true)),
            IndexModel(Indexes.descending("timeStamp"), IndexOptions().background(true))
        ))

        // Starts with no delay and repeats every 100 ticks, which is about five seconds at the
        // normal 20 ticks per second. It runs off the main thread, so the blocking join calls in
        // updateLeaderboards do not stall the server.
        Bukkit.getScheduler().runTaskTimerAsynchronously(components.plugin, Runnable { updateLeaderboards() }, 0L, 100L)
    }

    /**
     * Returns copy() of the matched entry rather than the stored catalog instance.
     */
    fun getChallengeBy(id: Int): Challenge? = challenges.values.find { it.uniqueId == id }?.copy()

    /**
     * A name such as "Kill_10_pigs" matches the title "Kill 10 pigs"; if two titles give the same
     * name, the first one found wins.
     */
    fun getChallengeBy(name: String): Challenge? = challenges.values.find { it.title.replace(" ", "_") == name }?.copy()

    fun getInactiveChallengeBy(name: String): InactiveChallenge? = challenges.values.find { it.title.replace(" ", "_") == name }

    fun getInactiveChallengeBy(id: Int): InactiveChallenge? = challenges.values.find { it.uniqueId == id }

    fun getNormalLeaderboardById(id: Int): Map<UUID, Long>? = normalLeaderboard[id]

    fun getTimedLeaderboardById(id: Int): Map<UUID, Int>? = timedLeaderboard[id]

    fun getChallengeNames() : List<String> {
        return challenges.values.map { it.title.replace(" ", "_") }
    }

    fun addData(list: List<ChallengeData>) {
        saveChallenges(list)
    }

    private fun saveChallenges(list: List<ChallengeData>) {
        // The driver's bulkWrite rejects an empty request list, so an empty input returns before
        // any request is built.
        if (list.isEmpty()) return

        val bulkWriteRequests = list.map { challenge ->
            val json = gson.toJson(challenge)
            val document = Document.parse(json)
            // The filter matches on _id set to the uniqueId string, and $set with upsert inserts a
            // new document or overwrites only the serialized fields of an existing one.
            val filter = Document("_id", challenge.uniqueId.toString())
            UpdateOneModel<Document>(filter, Document("\$set", document), UpdateOptions().upsert(true))
        }

        collection.bulkWrite(bulkWriteRequests)
    }

    private fun loadChallenges() {
        // Four fixed pig-kill challenges, each keyed by its own uniqueId, with the required amount
        // and the score reward growing together.
        challenges = mutableMapOf(
            1 to InactiveChallenge(
                title = "Kill 10 pigs",
                description = listOf("&cSlaughter house"),
                uniqueId = 1,
                objectives = mutableListOf(
                    EntityObjective(
                        description = "Kill 10 pigs",
                        index = 1,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.PIG,
                        amount = 10
                    )
                ),
                iconId = "PORKCHOP",
                scoreRewardAfterCompletion = 5
            ),
            2 to InactiveChallenge(
                title = "Kill 20 pigs",
                description = listOf("&cSlaughter house"),
                uniqueId = 2,
                objectives = mutableListOf(
                    EntityObjective(
                        description = "Kill 20 pigs",
                        index = 1,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.PIG,
                        amount = 20
                    )
                ),
                iconId = "PORKCHOP",
                scoreRewardAfterCompletion = 15
            ),
            3 to InactiveChallenge(
                title = "Kill 30 pigs",
                description = listOf("&cSlaughter house"),
                uniqueId = 3,
                objectives = mutableListOf(
                    EntityObjective(
                        description = "Kill 30 pigs",
                        index = 1,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.PIG,
                        amount = 30
                    )
                ),
                iconId = "PORKCHOP",
                scoreRewardAfterCompletion = 25
            ),
            4 to InactiveChallenge(
                title = "Kill 40 pigs",
                description = listOf("&cSlaughter house"),
                uniqueId = 4,
                objectives = mutableListOf(
                    EntityObjective(
                        description = "Kill 40 pigs",
                        index = 1,
                        objectiveType = EntityObjectiveType.KILL,
                        entityType = EntityType.PIG,
                        amount = 40
                    )
                ),
                iconId = "PORKCHOP",
                scoreRewardAfterCompletion = 35
            )
        )
    }

    fun saveChallenge(challenge: Challenge) {
        // The manager itself is passed to the task, which gives it access to the internal
        // collection and gson.
        runTaskAsynchronously(ChallengeSaveTask(challenge, this))
    }

    private fun updateLeaderboards() {
        // join waits for each query in turn, so the normal and timed maps are both complete before
        // either field is replaced.
        val normalChallenges = getTopChallenges(ChallengeType.NORMAL).join().mapValues { (_, value) ->
            value.mapValues { it.value.toLong() }
        }

        val timedChallenges = getTopChallenges(ChallengeType.TIMED).join()

        normalLeaderboard = normalChallenges
        timedLeaderboard = timedChallenges

        lastUpdated = System.currentTimeMillis()
    }

    private fun getTopChallenges(type: ChallengeType): CompletableFuture<Map<Int, Map<UUID, Int>>> {
        // The query and grouping run in supplyAsync on the common pool, and the future completes
        // with the finished map.
        return CompletableFuture.supplyAsync {
            val filter = Filters.eq("type", type.name)
            val sort = Sorts.orderBy(
                Sorts.ascending("id"),
                Sorts.descending(if (type == ChallengeType.TIMED) "score" else "time")
            )

            // Orders by challenge id and then by score or time, although each group is sorted
            // again below.
            val challengeDocuments = collection.find(filter).sort(sort).into(ArrayList())

            val challengeData = challengeDocuments.map { document ->
                gson.fromJson(document.toJson(), ChallengeData::class.java)
            }

            val grouped = challengeData.groupBy { it.id }

            // Timed challenges keep the highest scores, the others the fastest times
            grouped.mapValues { (_, list) ->
                list.sortedBy { if (type == ChallengeType.TIMED) -it.score else it.time.toInt() }
                    .distinctBy { it.player }
                    .take(10)
                    .associate { it.player to (if (type == ChallengeType.TIMED) it.score else it.time.toInt()) }
            }
        }
    }
}
