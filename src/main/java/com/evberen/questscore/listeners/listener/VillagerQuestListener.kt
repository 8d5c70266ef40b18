/*
 * Credits VillagerObjective progress when a player completes a villager trade, matching on the
 * villager's profession and the trade result's material name and adding the result's stack size.
 */
package com.evberen.questscore.listeners.listener

import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.VillagerObjective
import io.papermc.paper.event.player.PlayerTradeEvent
import org.bukkit.entity.Player
import org.bukkit.entity.Villager
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.inventory.ItemStack

class VillagerQuestListener : Listener {

    val components = ComponentsManager.getInstance();

    /**
     * Runs at HIGHEST and skips cancelled trades, so a trade counts only if it is still allowed
     * after lower-priority listeners.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    fun onPlayerTrade(e: PlayerTradeEvent) {
        val villager = e.villager as? Villager ?: return; // a wandering trader has no profession

        processEvent(e.player, villager.profession, e.trade.result);
    }

    /**
     * Declared below the handler but initialized after components, since property initializers run
     * in declaration order.
     */
    private val usersManager = components.usersManager;

    private fun processEvent(p: Player, profession: Villager.Profession, item: ItemStack) {
        val qU = usersManager.getUser(p.uniqueId)  ?: return;
        val objective = qU.findFirstObjective(VillagerObjective::class.java) { villagerObjective: VillagerObjective ->
            villagerObjective.profession == profession &&
                    villagerObjective.item == item.type.name;
        } ?: return;
        // A trade yielding 3 emeralds matches item "EMERALD" and adds 3.
        objective.addProgress(item.amount);
    }

}
