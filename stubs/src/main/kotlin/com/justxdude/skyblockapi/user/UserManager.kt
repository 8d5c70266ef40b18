// Stand-in for SkyblockAPI's user manager: users cached while online, read from the user collection otherwise;
// join/quit/save fire the user events (UserRegisterEvent, UserLoginEvent, UserCacheRemoveEvent, UserDatabaseUpdateEvent).
package com.justxdude.skyblockapi.user

import com.justxdude.skyblockapi.api.UserCacheRemoveEvent
import com.justxdude.skyblockapi.api.UserDatabaseUpdateEvent
import com.justxdude.skyblockapi.api.UserLoginEvent
import com.justxdude.skyblockapi.api.UserRegisterEvent
import com.justxdude.skyblockapi.databases.DatabaseConnection
import com.mongodb.client.model.Filters
import com.mongodb.client.model.UpdateOptions
import org.bson.Document
import org.bson.conversions.Bson
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class UserManager(private val database: DatabaseConnection) {
    private val users = ConcurrentHashMap<UUID, User>()

    fun getUser(uniqueId: UUID): User? = users[uniqueId] ?: read(Filters.eq("_id", uniqueId.toString()))

    fun getUser(name: String): User? =
        users.values.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: read(Filters.eq("name", name))

    private fun read(filter: Bson): User? = database.userCollection.find(filter).first()?.let { User.fromDocument(it) }

    /** Loads the player's user or creates its document (first join), caches it, then fires UserRegisterEvent
     *  (first join) or UserLoginEvent. level > 0 sets the level (no events). */
    fun join(player: Player, level: Int): User {
        val stored = users[player.uniqueId] ?: read(Filters.eq("_id", player.uniqueId.toString()))
        val user = stored ?: User(player.uniqueId, player.name)
        user.name = player.name
        if (level > 0) user.level = level
        if (stored == null) database.userCollection.insertOne(Document("_id", player.uniqueId.toString()).apply { putAll(user.toDocument()) })
        else write(user)
        users[user.uniqueId] = user
        user.permissions.forEach { player.addPermission(it) }
        Bukkit.getPluginManager().callEvent(if (stored == null) UserRegisterEvent(user) else UserLoginEvent(user))
        return user
    }

    /** Writes the user, fires UserCacheRemoveEvent and forgets the user. */
    fun quit(player: Player) {
        val user = users[player.uniqueId] ?: return
        write(user)
        Bukkit.getPluginManager().callEvent(UserCacheRemoveEvent(user.uniqueId))
        users.remove(user.uniqueId)
    }

    /** Writes every cached user, then fires UserDatabaseUpdateEvent. */
    fun save() {
        users.values.forEach { write(it) }
        Bukkit.getPluginManager().callEvent(UserDatabaseUpdateEvent())
    }

    private fun write(user: User) {
        database.userCollection.updateOne(
            Filters.eq("_id", user.uniqueId.toString()), Document("\$set", user.toDocument()), UpdateOptions().upsert(true)
        )
    }
}
