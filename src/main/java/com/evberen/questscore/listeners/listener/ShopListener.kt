/*
 * Turns shop purchases and sales into ShopObjective progress for the player who traded. Both
 * handlers feed one processEvent, which resolves the quest user, picks a matching objective by
 * transaction type and traded name, and adds the traded amount.
 */
package com.evberen.questscore.listeners.listener

import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.ShopObjective
import com.evberen.questscore.users.QuestUsersManager
import com.evberen.shops.api.ShopItemBuyEvent
import com.evberen.shops.api.ShopItemSellEvent
import com.evberen.shops.guis.TransactionType
import org.bukkit.Material
import org.bukkit.entity.EntityType
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener

class ShopListener : Listener {

    private val usersManager: QuestUsersManager = ComponentsManager.getInstance().usersManager;

    @EventHandler
    fun onItemBuy(e: ShopItemBuyEvent) {
        processEvent(e.user, TransactionType.BUY, e.material, e.amount, e.entityType);
    }

    @EventHandler
    fun onItemSell(e: ShopItemSellEvent) {
        // Sales carry no entity type, so they are always matched by material name.
        processEvent(e.user, TransactionType.SELL, e.material, e.amount, null);
    }

    private fun processEvent(user: User, transactionType: TransactionType, item: Material, amount: Int, entityType: EntityType?) {
        val qU = usersManager.getUser(user.uniqueId) ?: return;
        // When an entity type is present it replaces the material as the key: a purchase with
        // entityType ZOMBIE matches only toPurchase "ZOMBIE", whatever the material is.
        val objective =
            if(entityType != null)
                qU.findFirstObjective(ShopObjective::class.java) { shopObjective ->
                    shopObjective.transactionType == transactionType &&
                            shopObjective.toPurchase == entityType.name;
                } ?: return;
        else
            qU.findFirstObjective(ShopObjective::class.java) { shopObjective ->
                shopObjective.transactionType == transactionType &&
                        shopObjective.toPurchase == item.name;
            } ?: return;

        // Progress grows by the traded amount, not by one per transaction.
        objective.addProgress(amount);
    }

}
