// Stand-in for SkyblockAPI's LevelUpEvent: fired by User.levelUp with the new level already set.
package com.justxdude.skyblockapi.api.levels

import com.justxdude.skyblockapi.user.User
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

class LevelUpEvent(val user: User) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}
