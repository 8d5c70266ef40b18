// Stand-in for the Paper server API (io.papermc.paper.event.player.PlayerTradeEvent): a player trades with a villager.
package io.papermc.paper.event.player;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.MerchantRecipe;

/**
 * Unlike Paper, the trade cannot be replaced, and nothing switches off trade experience or
 * counting the use.
 */
public class PlayerTradeEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private boolean cancelled;
    private final LivingEntity villager;
    private final MerchantRecipe trade;

    public PlayerTradeEvent(Player player, LivingEntity villager, MerchantRecipe trade) {
        super(player);
        this.villager = villager;
        this.trade = trade;
    }

    public LivingEntity getVillager() { return villager; }

    public MerchantRecipe getTrade() { return trade; }

    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { this.cancelled = cancel; }

    @Override public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }
}
