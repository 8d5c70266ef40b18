// Stand-in for IslandPortals' portal events: a portal placed, joined, won, lost, assembled.
package com.evberen.islandportals.api

import com.evberen.islandportals.portals.Portal
import com.evberen.islandportals.portals.PortalType
import com.justxdude.skyblockapi.user.User
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

class PortalPlaceEvent(val user: User, val portal: Portal) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}

class PortalJoinEvent(val user: User, val portal: Portal) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}

/** The portal's players won. */
class PortalWinEvent(val portal: Portal) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}

/** The portal's players lost. */
class PortalLoseEvent(val portal: Portal) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}

class PortalAssembleEvent(val user: User, val portalType: PortalType) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}
