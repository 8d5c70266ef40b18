// Stand-in for IslandPortals' ShardGainEvent: a user gained shards of a portal type.
package com.evberen.islandportals.api.shards

import com.evberen.islandportals.portals.PortalType
import com.justxdude.skyblockapi.user.User
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

class ShardGainEvent(val user: User, val portalType: PortalType, val amount: Int) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}
