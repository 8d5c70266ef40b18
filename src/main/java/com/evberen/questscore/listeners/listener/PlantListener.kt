/*
 * Counts planting for PlantObjective. A main-hand right-click on farmland while holding a seed,
 * carrot or potato adds 1 to the first objective whose toPlant matches the item's material name.
 * The count happens on the click itself, before any crop is confirmed placed.
 */
package com.evberen.questscore.listeners.listener

import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.PlantObjective
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.block.Action
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.inventory.EquipmentSlot

class PlantListener :Listener{

    private val usersManager = ComponentsManager.getInstance().usersManager

    @EventHandler
    fun onPlant(event: PlayerInteractEvent) {
        // PlayerInteractEvent fires once per hand, so requiring HAND keeps one click from being
        // counted twice.
        if(event.action == Action.RIGHT_CLICK_BLOCK && event.hand == EquipmentSlot.HAND) {
            val block = event.clickedBlock
            val p = event.player
            val itemInHand = p.inventory.itemInMainHand
            if(block?.type == Material.FARMLAND) {
                // Any material whose name contains "SEED" passes, for example WHEAT_SEEDS or
                // BEETROOT_SEEDS, besides carrots and potatoes.
                if(itemInHand.type.name.contains("SEED") || itemInHand.type == Material.CARROT || itemInHand.type == Material.POTATO || itemInHand.type == Material.CARROT){
                    processEvent(p, itemInHand.type)
                }
            }
        }
    }

    private fun processEvent(p: Player, type: Material){
        val user = usersManager.getUser(p.uniqueId)?:return
        val obj = user.findFirstObjective(PlantObjective::class.java){
            // The match is on the material's name, so toPlant must hold names like WHEAT_SEEDS.
            it.toPlant.contains(type.name)
        }
        obj?.addProgress(1)
    }
}
