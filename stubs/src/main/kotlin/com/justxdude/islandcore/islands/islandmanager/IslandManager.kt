// Stand-in for IslandCore's IslandManager: islands kept in memory by id, looked up by location;
// createIsland(user) is the entry point that gives a user an island (the server stand-in calls it at join).
package com.justxdude.islandcore.islands.islandmanager

import com.justxdude.islandcore.islands.Island
import com.justxdude.skyblockapi.user.User
import org.bukkit.Bukkit
import org.bukkit.Location
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class IslandManager {
    private val islands = ConcurrentHashMap<UUID, Island>()

    fun getIsland(uniqueId: UUID): Island? = islands[uniqueId]

    fun getIslandViaLocation(location: Location): Island? = islands.values.firstOrNull { it.contains(location) }

    /** The user's island, created (and its id set on the user) if it has none yet. */
    fun createIsland(user: User): Island {
        user.islandId?.let { islands[it] }?.let { return it }
        val center = Location(Bukkit.createWorld("world_island"), islands.size * 1000 + 0.5, 100.0, 0.5)
        val island = Island(user.islandId ?: UUID.randomUUID(), user.uniqueId, center)
        islands[island.uniqueId] = island
        user.islandId = island.uniqueId
        return island
    }

    companion object {
        @JvmStatic
        val instance = IslandManager()
    }
}
