// Stand-in for the Paper server API (org.bukkit.inventory.CraftingInventory): slot 0 is the result, 1-9 the matrix.
package org.bukkit.inventory;

public class CraftingInventory extends Inventory {
    public CraftingInventory(InventoryHolder holder) { super(holder, 10, "Crafting"); }

    public ItemStack getResult() { return getItem(0); }

    public void setResult(ItemStack result) { setItem(0, result); }

    public ItemStack[] getMatrix() {
        ItemStack[] matrix = new ItemStack[9];
        for (int i = 0; i < 9; i++) matrix[i] = getItem(i + 1);
        return matrix;
    }

    public void setMatrix(ItemStack[] contents) {
        // Entries past the ninth are ignored, while Bukkit rejects a longer array.
        for (int i = 0; i < 9; i++) setItem(i + 1, i < contents.length ? contents[i] : null);
    }
}
