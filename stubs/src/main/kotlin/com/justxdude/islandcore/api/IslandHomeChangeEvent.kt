// Stand-in for IslandCore's IslandHomeChangeEvent: a user changed the home of the island.
package com.justxdude.islandcore.api

import com.justxdude.skyblockapi.user.User
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

class IslandHomeChangeEvent(val user: User) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}
