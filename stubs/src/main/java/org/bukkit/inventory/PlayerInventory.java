// Stand-in for the Paper server API (org.bukkit.inventory.PlayerInventory): 36 slots + armour + off hand; the held slot is 0.
// Items added are shown to the player ("item: 6x OAK_LOG").
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import java.util.HashMap;

public class PlayerInventory extends Inventory {
    private final Player player;
    private final int heldItemSlot = 0;

    public PlayerInventory(Player player) {
        super(player, 41, "Inventory");
        this.player = player;
    }

    public Player getPlayer() { return player; }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    public void setItemInMainHand(ItemStack item) { setItem(heldItemSlot, item); }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... toAdd) {
        for (ItemStack item : toAdd) if (item != null) player.show("item: " + item);
        return super.addItem(toAdd);
    }
}
