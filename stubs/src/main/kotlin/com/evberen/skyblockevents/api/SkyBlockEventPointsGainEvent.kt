// Stand-in for SkyBlockEvents' SkyBlockEventPointsGainEvent: a user gained event points.
package com.evberen.skyblockevents.api

import com.justxdude.skyblockapi.user.User
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

class SkyBlockEventPointsGainEvent(val user: User, val amount: Int) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}
