// Stand-in for SuperglueLib (com.github.supergluelib.guis.Panes): blank glass panes for GUI borders.
package com.github.supergluelib.guis

import com.github.supergluelib.foundation.util.ItemBuilder
import org.bukkit.Material
import org.bukkit.inventory.ItemStack

object Panes {
    val BLACK: ItemStack get() = ItemBuilder(Material.BLACK_STAINED_GLASS_PANE, " ").build()
    val RED: ItemStack get() = ItemBuilder(Material.RED_STAINED_GLASS_PANE, " ").build()
}
