// Stand-in for SuperglueLib (com.github.supergluelib.guis): inventory helpers for GUIs (border, next free slot).
package com.github.supergluelib.guis

import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack

/** Puts the pane in every slot of the first and last rows and the first and last columns. */
fun Inventory.setBorder(pane: ItemStack) {
    val rows = size / 9
    for (slot in 0 until size) {
        val row = slot / 9
        val column = slot % 9
        if (row == 0 || row == rows - 1 || column == 0 || column == 8) setItem(slot, pane.clone())
    }
}

@JvmName("setBorderOf")
fun setBorder(inventory: Inventory, pane: ItemStack) = inventory.setBorder(pane)

/** The first empty slot, -1 when full. */
fun Inventory.getNextAvailableSlot(): Int = firstEmpty()
