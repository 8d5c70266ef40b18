// Stand-in for the Paper server API (org.bukkit.inventory.EquipmentSlot): the hand used in an interaction.
package org.bukkit.inventory;

public enum EquipmentSlot { HAND, OFF_HAND }
