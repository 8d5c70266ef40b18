// Stand-in for Shops' events: an item bought (an entity, when a spawn is bought) or sold, a shop NPC clicked.
package com.evberen.shops.api

import com.justxdude.skyblockapi.user.User
import org.bukkit.Material
import org.bukkit.entity.EntityType
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

class ShopItemBuyEvent(val user: User, val material: Material, val amount: Int, val entityType: EntityType? = null) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}

class ShopItemSellEvent(val user: User, val material: Material, val amount: Int) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}

/** The shop categories that shop NPCs stand for. */
enum class ShopCategory { BLOCKS, FARMING, MOBS, ORES, MISC }

class PlayerInteractShopEntityEvent(val user: User, val category: ShopCategory, val entityId: Int) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}
