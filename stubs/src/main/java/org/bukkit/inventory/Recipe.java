// Stand-in for the Paper server API (org.bukkit.inventory.Recipe): a crafting recipe and what it makes.
package org.bukkit.inventory;

public class Recipe {
    private final ItemStack result;

    public Recipe(ItemStack result) { this.result = result; }

    public ItemStack getResult() { return result.clone(); }
}
