// Stand-in for the Paper server API (org.bukkit.Server): online and known players, worlds, plug-in manager, scheduler, commands.
package org.bukkit;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Server {
    private final Map<UUID, Player> online = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<UUID, Player> known = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandMap commandMap = new CommandMap();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server() {
        worlds.put("world", new World("world"));
    }

    // ---- players ----

    public void addPlayer(Player player) {
        online.put(player.getUniqueId(), player);
        known.put(player.getUniqueId(), player);
    }

    public void removePlayer(Player player) { online.remove(player.getUniqueId(), player); }

    public Player getPlayer(UUID uniqueId) { return online.get(uniqueId); }

    /** The online player with this name (case ignored). */
    public Player getPlayer(String name) {
        // Only an exact name match, with case ignored, counts here. Bukkit's getPlayer(String)
        // also falls back to an online player whose name starts with the given text.
        synchronized (online) {
            for (Player p : online.values()) if (p.getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    public Collection<Player> getOnlinePlayers() {
        synchronized (online) {
            // This is a copy taken at the time of the call. Bukkit instead returns an unmodifiable
            // live view of the online players.
            return Collections.unmodifiableList(new ArrayList<>(online.values()));
        }
    }

    /** The player who joined with this uuid (online or not), else a player never seen (name null). */
    public OfflinePlayer getOfflinePlayer(UUID uniqueId) {
        Player player = known.get(uniqueId);
        if (player != null) return player;
        return new OfflinePlayer() {
            @Override public UUID getUniqueId() { return uniqueId; }
            @Override public String getName() { return null; }
            @Override public boolean isOnline() { return false; }
            @Override public Player getPlayer() { return null; }
        };
    }

    // ---- worlds ----

    public World getWorld(String name) { return worlds.get(name); }

    /** Creates the world if it does not exist yet. */
    public World createWorld(String name) { return worlds.computeIfAbsent(name, World::new); }

    // ---- the rest ----

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public CommandMap getCommandMap() { return commandMap; }

    public ConsoleCommandSender getConsoleSender() { return console; }

    public Inventory createInventory(InventoryHolder holder, int size, String title) { return new Inventory(holder, size, title); }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        boolean found = commandMap.dispatch(sender, commandLine);
        if (!found) sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return found;
    }
}
