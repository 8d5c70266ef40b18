// Stand-in for the Paper server API (org.bukkit.event.inventory.ClickType).
package org.bukkit.event.inventory;

public enum ClickType { LEFT, RIGHT, SHIFT_LEFT, SHIFT_RIGHT }
