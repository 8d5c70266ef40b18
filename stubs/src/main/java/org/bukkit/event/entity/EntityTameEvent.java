// Stand-in for the Paper server API (org.bukkit.event.entity.EntityTameEvent): an entity is tamed by its new owner.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityTameEvent extends EntityEvent implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private boolean cancelled;
    /**
     * Bukkit types the owner as AnimalTamer; this stub takes and returns any Entity.
     */
    private final Entity owner;

    public EntityTameEvent(LivingEntity entity, Entity owner) {
        super(entity);
        this.owner = owner;
    }

    @Override
    public LivingEntity getEntity() { return (LivingEntity) super.getEntity(); }

    public Entity getOwner() { return owner; }

    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { this.cancelled = cancel; }

    @Override public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }
}
