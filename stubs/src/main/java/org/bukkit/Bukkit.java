// Stand-in for the Paper server API (org.bukkit.Bukkit): static facade over the one Server; addPlayer/removePlayer/reset
// are for the console and the tests.
package org.bukkit;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import java.util.Collection;
import java.util.UUID;

public final class Bukkit {
    /**
     * Created when the class loads, so unlike in Bukkit it is never null; reset replaces it, so a
     * Server fetched earlier keeps the old state.
     */
    private static Server server = new Server();

    private Bukkit() {}

    public static Server getServer() { return server; }

    /** Fresh server state: no players, plug-ins, listeners, tasks or commands. */
    public static void reset() { server = new Server(); }

    public static void addPlayer(Player player) { server.addPlayer(player); }

    public static void removePlayer(Player player) { server.removePlayer(player); }

    public static Player getPlayer(UUID uniqueId) { return server.getPlayer(uniqueId); }

    public static Player getPlayer(String name) { return server.getPlayer(name); }

    public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

    public static OfflinePlayer getOfflinePlayer(UUID uniqueId) { return server.getOfflinePlayer(uniqueId); }

    public static World getWorld(String name) { return server.getWorld(name); }

    public static World createWorld(String name) { return server.createWorld(name); }

    public static PluginManager getPluginManager() { return server.getPluginManager(); }

    public static BukkitScheduler getScheduler() { return server.getScheduler(); }

    public static CommandMap getCommandMap() { return server.getCommandMap(); }

    public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return server.createInventory(holder, size, title);
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }
}
