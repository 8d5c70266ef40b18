// Stand-in for the Paper server API (org.bukkit.inventory.Inventory): a titled row of slots.
package org.bukkit.inventory;

import org.bukkit.Material;

import java.util.HashMap;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public int getSize() { return items.length; }

    public String getTitle() { return title; }

    public InventoryHolder getHolder() { return holder; }

    /**
     * Out-of-range slots give null here, while Bukkit throws.
     */
    public ItemStack getItem(int slot) { return slot < 0 || slot >= items.length ? null : items[slot]; }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType() == Material.AIR ? null : item;
    }

    public ItemStack[] getContents() { return items.clone(); }

    public void clear() { java.util.Arrays.fill(items, null); }

    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) if (items[i] == null) return i;
        return -1;
    }

    /** Stacks onto similar items (up to 64), then fills empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... toAdd) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int n = 0; n < toAdd.length; n++) {
            ItemStack item = toAdd[n];
            // A null item is skipped here, while Bukkit throws IllegalArgumentException for it.
            if (item == null) continue;
            int remaining = item.getAmount();
            for (int i = 0; i < items.length && remaining > 0; i++) {
                if (items[i] != null && items[i].isSimilar(item) && items[i].getAmount() < item.getMaxStackSize()) {
                    int moved = Math.min(remaining, item.getMaxStackSize() - items[i].getAmount());
                    items[i].setAmount(items[i].getAmount() + moved);
                    remaining -= moved;
                }
            }
            for (int i = 0; i < items.length && remaining > 0; i++) {
                if (items[i] == null) {
                    int moved = Math.min(remaining, item.getMaxStackSize());
                    ItemStack stack = item.clone();
                    stack.setAmount(moved);
                    items[i] = stack;
                    remaining -= moved;
                }
            }
            if (remaining > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(remaining);
                leftover.put(n, rest);
            }
        }
        return leftover;
    }
}
