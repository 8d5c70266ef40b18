// Stand-in for the Paper server API (org.bukkit.enchantments.Enchantment): the enchantments the plug-in names, as static constants.
package org.bukkit.enchantments;

public class Enchantment {
    public static final Enchantment DURABILITY = new Enchantment("DURABILITY");
    public static final Enchantment LURE = new Enchantment("LURE");

    private final String name;

    private Enchantment(String name) { this.name = name; }

    public String getName() { return name; }

    @Override
    public String toString() { return name; }
}
