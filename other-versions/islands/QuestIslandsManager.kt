/*
 * Keeps an in-memory cache of QuestIsland objects keyed by island id, backed by the island
 * collection in MongoDB. On a lookup it checks the cache, then reads the stored document, and
 * otherwise creates a new island and writes it. Island-core events drive persistence: a database
 * update bulk-saves every cached island, and a cache removal saves one island and evicts it. Reads
 * block the caller until they finish, while writes run asynchronously and only print their
 * failures.
 */
package com.evberen.questscore.islands

import com.google.gson.Gson
import com.justxdude.islandcore.api.database.IslandCacheRemoveEvent
import com.justxdude.islandcore.api.database.IslandDatabaseUpdateEvent
import com.justxdude.islandcore.islands.managers.IslandManager
import com.justxdude.skyblockapi.SkyblockAPI
import com.evberen.questscore.QuestsCore
import com.mongodb.client.MongoCollection
import com.mongodb.client.model.Filters
import com.mongodb.client.model.UpdateOneModel
import com.mongodb.client.model.UpdateOptions
import org.bson.Document
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

class QuestIslandsManager {
    /**
     * Entries are added by getQuestIsland and removed in onIslandCacheRemove; the concurrent map
     * lets event threads and async tasks touch it together.
     */
    val islands = ConcurrentHashMap<Int, QuestIsland>()
    private val database = SkyblockAPI.getInstance().getDatabase()
    private val collection: MongoCollection<Document> = database.islandCollection
    private val gson: Gson = database.gson

    /**
     * Returns null for id 0, when IslandManager knows no island with that id, or when anything
     * throws (the error is logged).
     */
    fun getQuestIsland(uniqueId: Int) : QuestIsland? {
        try {
            if (uniqueId == 0) return null

            val localIsland = getIslandFromMap(uniqueId)

            return localIsland ?: run {

                val baseIsland = IslandManager.getInstance().getIslandViaId(uniqueId) ?: return null

                // loadQuestIsland joins its future, so a cache miss waits for the database read on
                // the calling thread.
                val loadedIsland = loadQuestIsland(uniqueId)
                if (loadedIsland != null) {
                    islands[uniqueId] = loadedIsland
                    loadedIsland.load(baseIsland)
                    return loadedIsland
                }

                val island = QuestIsland(uniqueId)
                island.load(baseIsland)
                islands[uniqueId] = island
                // saveQuestIsland uses updateOne without upsert, so it changes only a document
                // that already has this _id.
                saveQuestIsland(island)
                return island
            }
        } catch (e: Exception) {
            QuestsCore.getInstance().logger.warning("Exception while trying to get island for id $uniqueId: ${e.stackTraceToString()}")
            return null
        }
    }

    private fun getIslandFromMap(uniqueId: Int): QuestIsland? {
        return islands[uniqueId]
    }


    @EventHandler(priority = EventPriority.HIGHEST)
    fun onIslandDatabaseUpdate(e: IslandDatabaseUpdateEvent) {
        // Any island database update saves all cached quest islands, not just the one that
        // changed.
        saveQuestIslands()
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    fun onIslandCacheRemove(e: IslandCacheRemoveEvent) {
        // If the island is not cached, getQuestIsland loads or creates it first, so it is still
        // saved before removal.
        val questIsland = getQuestIsland(e.island.uniqueId) ?: return
        saveQuestIsland(questIsland)
        islands.remove(e.island.uniqueId)
    }

    /**
     * Loads a quest island from the database based on the island's ID.
     *
     * @param uniqueId The ID of the Island to load.
     * @return The loaded `QuestIsland` object, or null if it doesn't exist in the database.
     * @throws java.util.concurrent.CompletionException if loading failed.
     */
    private fun loadQuestIsland(uniqueId: Int): QuestIsland? {
        return CompletableFuture.supplyAsync {
            try {
                // _id is matched as the id's string form, so island 42 looks up "42".
                database.islandCollection.find(Filters.eq("_id", uniqueId.toString())).firstOrNull()
                    ?.run { gson.fromJson(this.toJson(), QuestIsland::class.java) }
            } catch (e: Exception) {
                println(e.printStackTrace())
                throw e
            }
        }.join()
    }

    /**
     * Saves the island to the database
     *
     * @param island The Island to save
     */
    private fun saveQuestIsland(island: QuestIsland) {
        island.convertQuestsToData()
        // The JSON is built synchronously, so the snapshot is fixed before the async write. $set
        // leaves fields absent from the island untouched.
        val islandBson = Document.parse(gson.toJson(island))
        CompletableFuture.supplyAsync {
            val update = Document("\$set", islandBson)
            database.islandCollection.updateOne(Filters.eq("_id", island.id.toString()), update)
        }.exceptionally { it.printStackTrace(); null }
    }

    /**
     * Saves all loaded islands in the QuestsCore manager to the database
     */
    private fun saveQuestIslands() {
        // Documents are built on the calling thread; only bulkWrite runs asynchronously.
        val requests = islands.map { (id, island) ->
            island.convertQuestsToData()
            val document = Document.parse(gson.toJson(island))
            val filter = Document("_id", id.toString())
            // Upsert creates documents for ids not yet stored, unlike saveQuestIsland.
            UpdateOneModel<Document>(filter, Document("\$set", document), UpdateOptions().upsert(true))
        }
        CompletableFuture.supplyAsync {
            try {
                // Sends nothing when no islands are cached.
                if (requests.isEmpty()) return@supplyAsync
                database.islandCollection.bulkWrite(requests)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Must be set through initialize() before use, or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: QuestIslandsManager

        fun initialize(): QuestIslandsManager {
            // Each call replaces the instance with a new manager holding an empty cache.
            this.instance = QuestIslandsManager()
            return instance
        }

    }
}
