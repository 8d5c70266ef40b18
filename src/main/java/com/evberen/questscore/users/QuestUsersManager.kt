/*
 * Caches quest users by player UUID in memory, loading them from and saving them to the shared
 * MongoDB user collection as the API's user events arrive. getUser serves a cached entry, or
 * blocks on an async load and caches the result. Registration builds a new user with starter
 * quests, cache removal saves and evicts the user, and a database update bulk-saves every cached
 * user. Each save first calls convertQuestsToData so the serialized JSON carries the quest data.
 */
package com.evberen.questscore.users

import com.google.gson.Gson
import com.justxdude.skyblockapi.SkyblockAPI
import com.justxdude.skyblockapi.api.UserCacheRemoveEvent
import com.justxdude.skyblockapi.api.UserDatabaseUpdateEvent
import com.justxdude.skyblockapi.api.UserLoginEvent
import com.justxdude.skyblockapi.api.UserRegisterEvent
import com.justxdude.skyblockapi.databases.DatabaseConnection
import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.QuestsCore
import com.evberen.questscore.quests.QuestsManager
import com.evberen.questscore.utils.questsCoreTranslation
import com.evberen.questscore.utils.runTaskAsynchronously
import com.mongodb.client.model.Filters
import com.mongodb.client.model.UpdateOneModel
import com.mongodb.client.model.UpdateOptions
import org.bson.Document
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

class QuestUsersManager(private val questsManager: QuestsManager) : Listener {

    /**
     * Concurrent because async saves iterate it while handlers and scheduled tasks add and remove
     * entries.
     */
    val users: MutableMap<UUID, QuestUser> = ConcurrentHashMap()

    private val database: DatabaseConnection = SkyblockAPI.instance.database
    private val gson: Gson = SkyblockAPI.instance.database.gson

    companion object {
        @get:JvmName("instance")
        lateinit var instance: QuestUsersManager

        /**
         * Must run before instance or getInstance is read, or the lateinit property throws.
         */
        fun initialize(): QuestUsersManager {
            instance = QuestUsersManager(QuestsManager.instance)
            return instance
        }

        fun getInstance(): QuestUsersManager {
            return instance
        }
    }

    /**
     * A cached user is returned whatever the reason; otherwise this thread waits on join for the
     * load. DATA_RETRIEVAL marks the loaded user DATA, JOIN marks it ACTIVE, and load runs before
     * the user is cached. Null means there was no document or the load failed.
     */
    fun getUser(uniqueId: UUID, loadReason: QuestUserLoadReason = QuestUserLoadReason.DATA_RETRIEVAL): QuestUser? {
        if (users.containsKey(uniqueId)) return users[uniqueId]
        // A user that is not cached is not loaded just to be removed again
        if (loadReason == QuestUserLoadReason.DATA_REMOVAL) return null
        val user = loadQuestUser(uniqueId).join() ?: return null

        user.apply {
            if (loadReason == QuestUserLoadReason.DATA_RETRIEVAL) userStatus = UserStatus.DATA
            else userStatus = UserStatus.ACTIVE
            load()
        }

        users[uniqueId] = user

        return user
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onUserDatabaseUpdate(e: UserDatabaseUpdateEvent) {
        saveQuestUsers()
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onUserLogin(e: UserLoginEvent) {
        // A cached user, such as one loaded earlier as DATA, is only switched to ACTIVE and gets
        // no join message.
        val cachedUser = users[e.user.uniqueId]

        if (cachedUser != null) {
            cachedUser.userStatus = UserStatus.ACTIVE
            return
        }

        try {
            val questUser = getUser(e.user.uniqueId, QuestUserLoadReason.JOIN)
                ?: error("Error! Couldn't find the user ${e.user.name}!!!")

            questUser.userStatus = UserStatus.ACTIVE

            if (questUser.questsTaken.isEmpty()) return

            val questsNumber = questUser.questsTaken.size
            val player: Player = Bukkit.getPlayer(questUser.uniqueId) ?: return

            // 1 uses key "quest", 2 to 4 use "quests", 5 and more use "quests2"; 3 taken quests
            // give "quests" here and "this.quests" below.
            val quests = when (questsNumber) {
                1 -> questsCoreTranslation("quest", player)
                2, 3, 4 -> questsCoreTranslation("quests", player)
                else -> questsCoreTranslation("quests2", player)
            }

            val thisQuests = if (questsNumber == 1) questsCoreTranslation("this.quest", player) else questsCoreTranslation("this.quests", player)

            e.user.sendColoured(questsCoreTranslation("join.information", player, questsNumber.toString(), quests, thisQuests))

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onUserRegister(e: UserRegisterEvent) {
        // With the 15 ticks inside registerUser, the user is built about 19 server ticks after the
        // event.
        Bukkit.getScheduler().runTaskLater(QuestsCore.instance, Runnable { registerUser(e.user) }, 4)
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onUserCacheRemove(e: UserCacheRemoveEvent) {
        Bukkit.getScheduler().runTaskLater(QuestsCore.instance, Runnable {
            val user = getUser(e.uniqueId, QuestUserLoadReason.DATA_REMOVAL) ?: return@Runnable
            // The save runs asynchronously, so the entry is removed while the write may still be
            // pending.
            saveQuestUser(user)
            users.remove(e.uniqueId)
        }, 4)
    }

    private fun registerUser(user: User) {
        Bukkit.getScheduler().runTaskLater(QuestsCore.instance, Runnable {
            val uniqueId = user.uniqueId
            val questUser = QuestUser(uniqueId)
            users[uniqueId] = questUser
            // Each new user starts with quest 1 active; if that quest is absent the !! throws and
            // the task ends with the user cached but unsaved.
            val quest = questsManager.getQuestBy(1)!!
            questUser.giveActiveQuest(quest)
            questUser.giveNewDailyQuests(questsManager.generateDailyQuests(1).join())
            questUser.giveNewWeeklyQuests(questsManager.generateWeeklyQuests(1).join())
            questUser.userStatus = UserStatus.ACTIVE

            saveQuestUser(questUser)
        }, 15L)
    }

    private fun loadQuestUser(uniqueId: UUID): CompletableFuture<QuestUser?> {
        return CompletableFuture.supplyAsync {
            try {
                // Matches _id against the UUID string and maps the first document to QuestUser
                // through its JSON; any exception yields null, like a missing document.
                val iterable = database.userCollection.find(Filters.eq("_id", uniqueId.toString()))
                iterable.firstOrNull()?.let { gson.fromJson(it.toJson(), QuestUser::class.java) }
            } catch (exception: Exception) {
                println(exception.printStackTrace())
                null
            }
        }
    }

    /**
     * Sets every serialized field on the document with this id; without upsert a missing document
     * is not created, and failures are only printed.
     */
    private fun saveQuestUser(user: QuestUser) {
        CompletableFuture.supplyAsync {
            user.convertQuestsToData()

            val userBson = Document.parse(gson.toJson(user))
            val update = Document("\$set", userBson)

            database.userCollection.updateOne(Filters.eq("_id", user.uniqueId.toString()), update)
        }.exceptionally { it.printStackTrace(); null }
    }

    private fun saveQuestUsers() {
        runTaskAsynchronously {
            try {
                // The bulk write upserts, so missing documents are created; the empty check
                // matters because bulkWrite rejects an empty request list.
                if (users.isEmpty()) return@runTaskAsynchronously

                val bulkWriteRequests = mutableListOf<UpdateOneModel<Document>>()

                for ((uuid, user) in users) {
                    user.convertQuestsToData()
                    val json = gson.toJson(user)
                    val document = Document.parse(json)

                    val filter = Document("_id", uuid.toString())
                    bulkWriteRequests.add(UpdateOneModel(filter, Document("\$set", document), UpdateOptions().upsert(true)))
                }

                database.userCollection.bulkWrite(bulkWriteRequests)

            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }
}
