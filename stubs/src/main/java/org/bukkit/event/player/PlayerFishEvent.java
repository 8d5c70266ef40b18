// Stand-in for the Paper server API (org.bukkit.event.player.PlayerFishEvent): a fishing action; caught is the entity pulled in (null when none).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class PlayerFishEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private boolean cancelled;
    /**
     * Bukkit's State also has values such as IN_GROUND, FAILED_ATTEMPT, REEL_IN and BITE, which
     * this stub lacks.
     */
    public enum State { FISHING, CAUGHT_FISH, CAUGHT_ENTITY }

    private final Entity caught;
    private final State state;

    public PlayerFishEvent(Player player, Entity caught, State state) {
        super(player);
        this.caught = caught;
        this.state = state;
    }

    public Entity getCaught() { return caught; }

    public State getState() { return state; }

    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { this.cancelled = cancel; }

    @Override public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }
}
