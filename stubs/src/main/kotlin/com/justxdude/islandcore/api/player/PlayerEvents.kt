// Stand-in for IslandCore's player events: a player's death, a teleport to an island (to a warp of it or not).
package com.justxdude.islandcore.api.player

import com.justxdude.islandcore.islands.Island
import com.justxdude.islandcore.islands.IslandWarp
import com.justxdude.skyblockapi.user.User
import org.bukkit.entity.Player
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

class CustomPlayerDeathEvent(val player: Player) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}

class IslandTeleportEvent(val user: User, val island: Island, val warp: IslandWarp? = null) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}
