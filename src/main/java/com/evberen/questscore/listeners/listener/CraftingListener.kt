/*
 * Counts the items a player crafts and adds that count to the first CraftObjective whose material
 * name equals the recipe result.
 */
package com.evberen.questscore.listeners.listener

import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.CraftObjective
import com.evberen.questscore.users.QuestUsersManager
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.inventory.CraftItemEvent

class CraftingListener : Listener {
    private val usersManager = ComponentsManager.instance.usersManager

    /**
     * ignoreCancelled = true means cancelled crafts never reach this handler.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    fun onItemCraft(e: CraftItemEvent) {
        val p = e.whoClicked as Player

        val item = e.recipe.result.type.name
        var amount = e.recipe.result.amount

        if (e.isShiftClick) {
            // Shift-click crafts as many times as the smallest ingredient stack allows
            val matrix = e.inventory.matrix
            // With planks yielding 4 per craft and the smallest stack in the grid at 10 logs, 4 ×
            // 10 = 40 is counted. An empty grid gives 0.
            val maxPossibleCrafts = matrix.filterNotNull().map { it.amount }.minOrNull() ?: 0
            amount *= maxPossibleCrafts
        } else {
            // A normal click counts the clicked result stack, falling back to the recipe's output
            // amount if there is none.
            amount = e.currentItem?.amount ?: amount
        }

        processEvent(p, item, amount)
    }

    private fun processEvent(
        p: Player,
        material: String,
        amount: Int
    ) {
        val user = usersManager.getUser(p.uniqueId) ?: return

        val obj = user.findFirstObjective(CraftObjective::class.java) {
            // The objective's material must equal the name exactly. If none matches, nothing is
            // added.
            it.toCraft == material
        }

        obj?.addProgress(amount)
    }
}
