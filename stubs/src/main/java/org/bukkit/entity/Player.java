// Stand-in for the Paper server API (org.bukkit.entity.Player): an online player. Everything the player would see goes
// through show(line): kept in getSeen() and printed as "[NAME] line".
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer, InventoryHolder {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Set<String> permissions = new HashSet<>();
    private final List<String> seen = new ArrayList<>();
    private String locale = "en_us";
    private boolean op;
    private Inventory openInventory;

    public Player(UUID uniqueId, String name) {
        // The location starts as null, so getLocation and getWorld give null until setLocation is
        // called. A Bukkit player always has both.
        super(EntityType.PLAYER, null, uniqueId);
        this.name = name;
    }

    @Override
    public String getName() { return name; }

    @Override
    public PlayerInventory getInventory() { return inventory; }

    public String getLocale() { return locale; }

    public void setLocale(String locale) { this.locale = locale; }

    // ---- permissions ----

    @Override
    public boolean hasPermission(String permission) { return op || permissions.contains(permission); }

    public void addPermission(String permission) { permissions.add(permission); }

    public boolean isOp() { return op; }

    public void setOp(boolean op) { this.op = op; }

    // ---- online state ----

    @Override
    public boolean isOnline() { return Bukkit.getPlayer(getUniqueId()) == this; }

    @Override
    public Player getPlayer() { return isOnline() ? this : null; }

    // ---- what the player sees ----

    /** Records and prints one line that the player sees. */
    public void show(String line) {
        synchronized (seen) {
            seen.add(line);
        }
        System.out.println("[" + name + "] " + line);
    }

    public List<String> getSeen() {
        synchronized (seen) {
            return new ArrayList<>(seen);
        }
    }

    @Override
    public void sendMessage(String message) { show("chat: " + message); }

    public void sendTitle(String title, String subtitle) { sendTitle(title, subtitle, 10, 70, 20); }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title: " + (title == null ? "" : title) + " | " + (subtitle == null ? "" : subtitle));
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) { show("sound: " + sound); }

    public void playSound(Entity entity, Sound sound, float volume, float pitch) { show("sound: " + sound); }

    // ---- inventories ----

    /** Opens the inventory (the one open before closes: InventoryCloseEvent) and shows its title and filled slots. */
    public void openInventory(Inventory inventory) {
        // The new inventory is set before the close event fires, so during that event
        // getOpenInventoryTop already returns it. No InventoryOpenEvent is fired either, while
        // Bukkit fires a cancellable one.
        Inventory previous = openInventory;
        openInventory = inventory;
        if (previous != null) Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, previous));
        show("opens \"" + inventory.getTitle() + "\" (" + inventory.getSize() + ")");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) continue;
            StringBuilder line = new StringBuilder("  slot " + slot + ": "
                    + (item.hasDisplayName() ? item.getDisplayName() : item.getType().name()));
            for (String lore : item.getLore()) line.append(" | ").append(lore);
            show(line.toString());
        }
    }

    /** Closes the open inventory, firing InventoryCloseEvent. */
    public void closeInventory() {
        Inventory closed = openInventory;
        if (closed == null) return;
        // This is cleared before the event fires, so listeners see no open inventory. In Bukkit
        // the closing view is still open while InventoryCloseEvent runs.
        openInventory = null;
        show("closes \"" + closed.getTitle() + "\"");
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
    }

    /** The inventory open at the top of the screen, or null. */
    public Inventory getOpenInventoryTop() { return openInventory; }

    @Override
    public String toString() { return "Player{" + name + "}"; }
}
