// Stand-in for SuperglueLib (com.github.supergluelib.foundation.util.ItemBuilder): builds an ItemStack with name, lore,
// enchantments and hidden enchantments.
package com.github.supergluelib.foundation.util

import org.bukkit.Material
import org.bukkit.enchantments.Enchantment
import org.bukkit.inventory.ItemFlag
import org.bukkit.inventory.ItemStack

class ItemBuilder(private val material: Material, private val name: String? = null, private val amount: Int = 1) {
    private val lore = mutableListOf<String>()
    private val enchants = linkedMapOf<Enchantment, Int>()
    private var hideEnchants = false

    /** Replaces the lore. */
    fun lore(lines: List<String>): ItemBuilder = apply {
        lore.clear()
        lore.addAll(lines)
    }

    fun addLore(vararg lines: String): ItemBuilder = apply { lore.addAll(lines) }

    fun addEnchant(enchantment: Enchantment, level: Int): ItemBuilder = apply { enchants[enchantment] = level }

    fun hideEnchants(hide: Boolean): ItemBuilder = apply { hideEnchants = hide }

    fun build(): ItemStack {
        val item = ItemStack(material, amount)
        if (name != null) item.displayName = name
        item.lore = lore
        enchants.forEach { (enchantment, level) -> item.addUnsafeEnchantment(enchantment, level) }
        if (hideEnchants) item.addItemFlags(ItemFlag.HIDE_ENCHANTS)
        return item
    }
}
