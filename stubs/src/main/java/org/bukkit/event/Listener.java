// Stand-in for the Paper server API (org.bukkit.event.Listener): marker of classes holding @EventHandler methods.
package org.bukkit.event;

public interface Listener {}
