/*
 * Caches QuestUser objects by player UUID and keeps them in sync with the shared user database. A
 * user is loaded on first lookup or created on registration. Cached users are saved in bulk on
 * each database update event and saved singly on registration and cache removal. Before every
 * save, `convertQuestsToData` runs on the user, and the result is serialized with Gson into a
 * `$set` update.
 */
package com.evberen.questscore.users

import com.google.gson.Gson
import com.justxdude.skyblockapi.SkyblockAPI
import com.justxdude.skyblockapi.api.UserCacheRemoveEvent
import com.justxdude.skyblockapi.api.UserDatabaseUpdateEvent
import com.justxdude.skyblockapi.api.UserLoginEvent
import com.justxdude.skyblockapi.api.UserRegisterEvent
import com.justxdude.skyblockapi.databases.DatabaseConnection
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.quests.QuestsManager
import com.evberen.questscore.utils.runTaskAsynchronously
import com.mongodb.client.model.Filters
import com.mongodb.client.model.UpdateOneModel
import com.mongodb.client.model.UpdateOptions
import org.bson.Document
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

class UsersManager(private val questsManager: QuestsManager) : Listener {
    companion object {
        /**
         * Unset until `initialize` runs, and `initialize` needs `QuestsManager.instance` to exist
         * already.
         */
        lateinit var instance: UsersManager

        fun initialize(): UsersManager {
            instance = UsersManager(QuestsManager.instance)
            return instance
        }
    }

    /**
     * Concurrent map, because async save tasks read it while event handlers write to it.
     */
    val users: MutableMap<UUID, QuestUser> = ConcurrentHashMap()
    private val database: DatabaseConnection = SkyblockAPI.instance.database
    private val gson: Gson = SkyblockAPI.instance.database.gson

    /**
     * A cache miss blocks the caller on `join` until the async load finishes. It returns null when
     * no document exists or loading failed. `load` runs before the user is cached.
     */
    fun getUser(uniqueId: UUID): QuestUser? {
        return if (users.containsKey(uniqueId)) {
            users[uniqueId]
        } else {
            val user = loadQuestUser(uniqueId).join() ?: return null
            user.load()
            users[uniqueId] = user
            user
        }
    }

    /**
     * Any database update event rewrites every cached quest user.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    fun onUserDatabaseUpdate(e: UserDatabaseUpdateEvent) {
        saveQuestUsers()
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    fun onUserLogin(e: UserLoginEvent) {
        // A player with no stored quest record makes the login handler throw.
        val questUser = getUser(e.user.uniqueId)
            ?: throw IllegalStateException("Error! Couldn't find the user ${e.user.name}!!!")

        if(questUser.questsTaken.isNotEmpty()) {
            val questCount = questUser.questsTaken.size
            // A count of 1 gives "quest", and any other count gives "quests".
            val questsStr = if(questCount == 1) "quest" else "quests"
            e.user sendColoured "&7You have &b$questCount $questsStr &7taken. Manage your $questsStr using command &e/quests"
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    fun onUserRegister(e: UserRegisterEvent) {
        // New users start with quest 1 and a fresh daily and weekly set. Each generation call
        // blocks on `join` before the user is cached and saved.
        val user = QuestUser(e.user.uniqueId)
        user.giveActiveQuest(questsManager.getQuestBy(1)!!)
        user.giveNewDailyQuests(questsManager.generateDailyQuests(1).join())
        user.giveNewWeeklyQuests(questsManager.generateWeeklyQuests(1).join())
        users[e.user.uniqueId] = user
        saveQuestUser(user)
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    fun onUserCacheRemove(e: UserCacheRemoveEvent) {
        // The user is saved first and only then dropped from the cache, so the save still sees it.
        runTaskAsynchronously {
            val questUser = users[e.uniqueId] ?: return@runTaskAsynchronously
            saveQuestUser(questUser)
            users.remove(e.uniqueId)
        }
    }

    private fun loadQuestUser(uniqueId: UUID): CompletableFuture<QuestUser?> {
        return CompletableFuture.supplyAsync {
            try {
                val bson =
                    database.userCollection.find(Filters.eq("_id", uniqueId.toString())).firstOrNull()
                // The BSON document is turned into JSON and then into a QuestUser through the
                // shared Gson.
                if (bson != null) gson.fromJson(bson.toJson(), QuestUser::class.java) else null
            } catch (e: Exception) {
                println(e.printStackTrace())
                null
            }
        }
    }

    /**
     * Writes one user with `$set`, matching on the UUID string used as `_id`.
     */
    private fun saveQuestUser(user: QuestUser) {
        runTaskAsynchronously {
            // Quest state must be converted before serialization so the JSON holds the current
            // progress.
            user.convertQuestsToData()
            val userBson = Document.parse(gson.toJson(user))
            val updateOperation = Document("\$set", userBson)
            database.userCollection.updateOne(Filters.eq("_id", user.uniqueId.toString()), updateOperation)

            println("Saved user correctly.")
        }
    }

    private fun saveQuestUsers() = runTaskAsynchronously {
        try {
            // Skips the database call when nothing is cached.
            if (users.isEmpty()) return@runTaskAsynchronously

            // Builds one upserting update per cached user, so users with no document yet are
            // created.
            val bulkWriteRequests = users.map { (uuid, user) ->
                user.convertQuestsToData()
                val json = gson.toJson(user)
                val document = Document.parse(json)
                val filter = Document("_id", uuid.toString())
                val updateDocument = Document("\$set", document)
                UpdateOneModel<Document>(filter, updateDocument, UpdateOptions().upsert(true))
            }

            database.userCollection.bulkWrite(bulkWriteRequests)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
