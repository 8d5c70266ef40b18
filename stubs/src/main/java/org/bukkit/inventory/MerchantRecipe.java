// Stand-in for the Paper server API (org.bukkit.inventory.MerchantRecipe): a villager trade and what it gives.
package org.bukkit.inventory;

public class MerchantRecipe {
    private final ItemStack result;

    public MerchantRecipe(ItemStack result) { this.result = result; }

    public ItemStack getResult() { return result.clone(); }
}
