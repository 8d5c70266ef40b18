// Stand-in for SkyblockAPI's teleport events: teleport to spawn, teleportation requests sent and accepted.
package com.justxdude.skyblockapi.api.teleports

import com.justxdude.skyblockapi.user.User
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

class SpawnTeleportEvent(val user: User) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}

class TeleportationRequestSendEvent(val sender: User) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}

class TeleportationRequestAcceptEvent(val sender: User) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}
