// Stand-in for IslandCore's island warp events: a warp created, deleted, its item, name or privacy changed.
package com.justxdude.islandcore.api.warps

import com.justxdude.islandcore.islands.IslandWarp
import com.justxdude.skyblockapi.user.User
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

class IslandWarpCreateEvent(val user: User, val warp: IslandWarp) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}

class IslandWarpDeleteEvent(val user: User) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}

class IslandWarpItemChangeEvent(val user: User, val warp: IslandWarp) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}

class IslandWarpNameChangeEvent(val user: User, val warp: IslandWarp) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}

class IslandWarpPrivacyChangeEvent(val user: User, val warp: IslandWarp) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}
