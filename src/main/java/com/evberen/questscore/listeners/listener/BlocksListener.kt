/*
 * Turns block places and breaks into one point of progress on the user's first matching
 * PlaceObjective or BreakObjective. Crops from the harvestable list only count at full growth.
 */
package com.evberen.questscore.listeners.listener

import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.BreakObjective
import com.evberen.questscore.objectives.objective.Objective
import com.evberen.questscore.objectives.objective.PlaceObjective
import com.evberen.questscore.users.QuestUsersManager
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.block.data.Ageable
import org.bukkit.entity.Player
import org.bukkit.event.Event
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.block.BlockPlaceEvent

class BlocksListener: Listener {
    /**
     * Read once at construction, so ComponentsManager.instance must exist before this listener is
     * created.
     */
    private val usersManager = ComponentsManager.instance.usersManager

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = false)
    fun onBlockPlace(e: BlockPlaceEvent) {
        // Skips cancelled events by hand, since the annotation still delivers them.
        if (e.isCancelled)
            return

        processEvent(e, e.player)
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = false)
    fun onBlockBreak(e: BlockBreakEvent) {
        if (e.isCancelled)
            return

        val block: Block = e.block
        val type = block.type

        val harvestable = listOf(
            Material.WHEAT, Material.CARROTS, Material.POTATOES, Material.BEETROOTS, Material.COCOA,
            Material.NETHER_WART
        )

        // Crops only count once fully grown (sugar cane's age is only its growth timer, so any sugar cane counts)
        if (type in harvestable) {
            // A listed crop whose block data is not Ageable ends the handler without progress.
            val ageable = block.blockData as? Ageable ?: return

            // For wheat with a maximum age of 7, breaking it at age 3 gives nothing and breaking
            // it at age 7 gives progress.
            if (ageable.age != ageable.maximumAge) {
                return
            }
        }

        processEvent(e, e.player)
    }

    private fun processEvent(
        e: Event,
        p: Player
    ) {
        // Players with no loaded quest user are ignored.
        val user = usersManager.getUser(p.uniqueId) ?: return

        // Matching uses the material's enum name, so objective lists must hold names like WHEAT.
        // Only the first matching objective of the right kind advances.
        val objective: Objective? = when (e) {
            is BlockPlaceEvent -> {
                user.findFirstObjective(PlaceObjective::class.java) { it.toPlace.contains(e.blockPlaced.type.name) }
            }

            is BlockBreakEvent -> {
                user.findFirstObjective(BreakObjective::class.java) { it.toBreak.contains(e.block.type.name) }
            }

            else -> {
                null
            }
        }

        objective?.addProgress(1)
    }
}
