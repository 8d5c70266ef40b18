/*
 * Marks each block a player places with a metadata flag owned by QuestsCore.instance and clears it
 * when the block is broken, letting other code tell player-placed blocks apart.
 */
package com.evberen.questscore.listeners.listener.player

import com.evberen.questscore.QuestsCore
import org.bukkit.block.Block
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.block.BlockPlaceEvent
import org.bukkit.metadata.FixedMetadataValue

class PlayerBlockPlaceListener : Listener {

    @EventHandler
    fun onPlayerBlockPlace(event: BlockPlaceEvent) {
        val block: Block = event.blockPlaced
        block.setMetadata("placed_by_player", FixedMetadataValue(QuestsCore.instance, true))
    }

    /**
     * HIGHEST runs after lower-priority handlers, so those still see the flag during this break.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    fun onBlockBreak(event: BlockBreakEvent) {
        val block = event.block
        if (block.hasMetadata("placed_by_player")) {
            block.removeMetadata("placed_by_player", QuestsCore.instance)
        }
    }

}
