// Stand-in for the Paper server API (org.bukkit.event.inventory.CraftItemEvent): a player takes the result of a crafting grid (slot 0).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Recipe;

public class CraftItemEvent extends InventoryClickEvent {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Recipe recipe;

    /**
     * Bukkit builds this event from an InventoryView, slot type and inventory action instead.
     */
    public CraftItemEvent(Player who, CraftingInventory inventory, Recipe recipe, ClickType click) {
        super(who, inventory, 0, click);
        this.recipe = recipe;
    }

    public Recipe getRecipe() { return recipe; }

    @Override
    public CraftingInventory getInventory() { return (CraftingInventory) super.getInventory(); }

    @Override public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }
}
