// Stand-in for SuperglueLib (com.github.supergluelib.guis.GUI): a chest screen built by generateInventory(), with buttons
// that run when clicked (routed by GUIManager).
package com.github.supergluelib.guis

import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack

/** A click action: the click is both the receiver and the parameter, so callers may write `player`, `it.player` or `event -> event.player`. */
typealias ClickAction = GUI.ClickData.(GUI.ClickData) -> Unit

abstract class GUI {
    class ClickData(val player: Player, val clickType: ClickType)

    /** A button in a slot. setGUIButton's button opens its GUI when clicked, unless an onClick action was set, which runs instead. */
    inner class Button internal constructor(
        private val inventory: Inventory,
        private val slot: Int,
        private var action: ((ClickData) -> Unit)?,
        private val guiToOpen: (() -> GUI)? = null,
        private val itemSupplier: (() -> ItemStack)? = null,
    ) {
        fun onClick(action: ClickAction): Button = apply { this.action = { data -> data.action(data) } }

        /** For click actions passed as objects of type (ClickData) -> Unit. */
        fun <F : (ClickData) -> Unit> onClick(action: F): Button = apply { this.action = action }

        internal fun click(data: ClickData) {
            val run = action
            if (run != null) run(data) else guiToOpen?.invoke()?.open(data.player)
            // a dynamic button shows its item anew while its GUI stays open
            if (itemSupplier != null && GUIManager.getOpenGui(data.player) === this@GUI) inventory.setItem(slot, itemSupplier.invoke())
        }
    }

    private val buttons = mutableMapOf<Int, Button>()

    /** The inventory made by the last createInventory call (the one being built, then the one shown). */
    internal var inventory: Inventory? = null
        private set

    private val current: Inventory get() = inventory ?: error("createInventory was not called")

    abstract fun generateInventory(): Inventory

    fun createInventory(title: String, size: Int, setup: (Inventory) -> Unit): Inventory {
        val inventory = Bukkit.createInventory(null, size, title)
        this.inventory = inventory
        buttons.clear()
        setup(inventory)
        return inventory
    }

    private fun put(inventory: Inventory, slot: Int, item: ItemStack, button: Button): Button {
        inventory.setItem(slot, item)
        buttons[slot] = button
        return button
    }

    // ---- on the given inventory ----

    fun setButton(inventory: Inventory, slot: Int, item: ItemStack, action: ClickAction): Button =
        put(inventory, slot, item, Button(inventory, slot, { data -> data.action(data) }))

    fun setGUIButton(inventory: Inventory, slot: Int, item: ItemStack, gui: () -> GUI): Button =
        put(inventory, slot, item, Button(inventory, slot, null, guiToOpen = gui))

    fun setDynamicButton(inventory: Inventory, slot: Int, item: () -> ItemStack): Button =
        put(inventory, slot, item(), Button(inventory, slot, null, itemSupplier = item))

    @JvmName("setGUIButtonOn")
    fun Inventory.setGUIButton(slot: Int, item: ItemStack, gui: () -> GUI): Button = setGUIButton(this, slot, item, gui)

    @JvmName("setDynamicButtonOn")
    fun Inventory.setDynamicButton(slot: Int, item: () -> ItemStack): Button = setDynamicButton(this, slot, item)

    // ---- on the inventory being built by createInventory ----

    fun setBorder(pane: ItemStack) = current.setBorder(pane)

    fun getNextAvailableSlot(): Int = current.getNextAvailableSlot()

    fun setButton(slot: Int, item: ItemStack, action: ClickAction): Button = setButton(current, slot, item, action)

    /** For click actions passed as objects of type (ClickData) -> Unit. */
    fun <F : (ClickData) -> Unit> setButton(slot: Int, item: ItemStack, action: F): Button =
        put(current, slot, item, Button(current, slot, action))

    fun setGUIButton(slot: Int, item: ItemStack, gui: () -> GUI): Button = setGUIButton(current, slot, item, gui)

    fun setDynamicButton(slot: Int, item: () -> ItemStack): Button = setDynamicButton(current, slot, item)

    // ---- opening and clicks ----

    /** Builds the inventory, opens it for the player and remembers that this GUI is the player's open one. */
    fun open(player: Player) {
        val inventory = generateInventory()
        GUIManager.register()
        player.openInventory(inventory)
        GUIManager.setOpenGui(player, this)
    }

    /** Called by GUIManager for a click in this GUI's inventory: runs the slot's button, if any. */
    internal fun click(slot: Int, data: ClickData) {
        buttons[slot]?.click(data)
    }
}
