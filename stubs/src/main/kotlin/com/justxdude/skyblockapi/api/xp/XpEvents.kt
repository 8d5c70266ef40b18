// Stand-in for SkyblockAPI's XP events: fired by User.addXp / User.removeXp.
package com.justxdude.skyblockapi.api.xp

import com.justxdude.skyblockapi.user.User
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

class UserGainXpEvent(val user: User, val amount: Int) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}

class UserLoseXpEvent(val user: User, val amount: Int) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}
