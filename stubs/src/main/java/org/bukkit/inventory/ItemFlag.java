// Stand-in for the Paper server API (org.bukkit.inventory.ItemFlag): what an item hides from its tooltip.
package org.bukkit.inventory;

public enum ItemFlag { HIDE_ENCHANTS }
