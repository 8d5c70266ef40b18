// Stand-in for Shops' helpers: an item of a material and amount, enum names as words ("DAILY" -> "Daily").
package com.evberen.shops.utils

import org.bukkit.Material
import org.bukkit.inventory.ItemStack

fun buildItem(material: Material, amount: Int = 1): ItemStack = ItemStack(material, amount)

fun Enum<*>.getFormattedName(): String =
    name.lowercase().split('_').joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }
