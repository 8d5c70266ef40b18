// Stand-in for SuperglueLib (com.github.supergluelib.guis.GUIManager): knows each player's open GUI, cancels clicks in it and
// runs the clicked slot's button; registers itself as a listener when a GUI first opens.
package com.github.supergluelib.guis

import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import java.util.UUID

object GUIManager : Listener {
    private val openGuis = mutableMapOf<UUID, GUI>()

    internal fun register() {
        val pluginManager = Bukkit.getPluginManager()
        if (!pluginManager.isRegistered(this)) pluginManager.registerEvents(this, null)
    }

    internal fun setOpenGui(player: Player, gui: GUI) {
        openGuis[player.uniqueId] = gui
    }

    fun getOpenGui(player: Player): GUI? = openGuis[player.uniqueId]

    /** Closes the player's inventory (and so its GUI). */
    fun closeGui(player: Player) {
        player.closeInventory()
        openGuis.remove(player.uniqueId)
    }

    @EventHandler
    fun onInventoryClick(event: InventoryClickEvent) {
        val player = event.whoClicked
        val gui = openGuis[player.uniqueId] ?: return
        if (event.inventory !== gui.inventory) return
        event.isCancelled = true
        gui.click(event.slot, GUI.ClickData(player, event.click))
    }

    @EventHandler
    fun onInventoryClose(event: InventoryCloseEvent) {
        val gui = openGuis[event.player.uniqueId] ?: return
        if (event.inventory === gui.inventory) openGuis.remove(event.player.uniqueId)
    }
}
