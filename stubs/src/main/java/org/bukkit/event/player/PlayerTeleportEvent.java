// Stand-in for the Paper server API (org.bukkit.event.player.PlayerTeleportEvent): a player is moved from one place to another.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.Location;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * This extends PlayerEvent rather than PlayerMoveEvent as in Bukkit, so it has no setFrom.
 */
public class PlayerTeleportEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private boolean cancelled;
    public enum TeleportCause { COMMAND, PLUGIN, NETHER_PORTAL, END_PORTAL, UNKNOWN }

    private final Location from;
    private Location to;
    private final TeleportCause cause;

    public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) {
        super(player);
        this.from = from;
        this.to = to;
        this.cause = cause;
    }

    public Location getFrom() { return from; }

    public Location getTo() { return to; }

    public void setTo(Location to) { this.to = to; }

    public TeleportCause getCause() { return cause; }

    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { this.cancelled = cancel; }

    @Override public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }
}
