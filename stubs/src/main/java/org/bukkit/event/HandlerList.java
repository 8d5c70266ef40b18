// Stand-in for the Paper server API (org.bukkit.event.HandlerList): the handlers themselves are kept by the PluginManager stand-in.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class HandlerList {
    public HandlerList() {}

    public static void unregisterAll(Plugin plugin) { Bukkit.getPluginManager().unregisterAll(plugin); }

    public static void unregisterAll(Listener listener) { Bukkit.getPluginManager().unregisterAll(listener); }
}
