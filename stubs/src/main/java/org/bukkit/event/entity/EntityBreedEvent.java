// Stand-in for the Paper server API (org.bukkit.event.entity.EntityBreedEvent): two entities breed; the child is the event's entity.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * Unlike Bukkit's event, it carries no item used to breed and no experience amount that handlers
 * could read or change.
 */
public class EntityBreedEvent extends EntityEvent implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private boolean cancelled;
    private final LivingEntity mother;
    private final LivingEntity father;
    private final LivingEntity breeder;

    public EntityBreedEvent(LivingEntity child, LivingEntity mother, LivingEntity father, LivingEntity breeder) {
        super(child);
        this.mother = mother;
        this.father = father;
        this.breeder = breeder;
    }

    @Override
    public LivingEntity getEntity() { return (LivingEntity) super.getEntity(); }

    public LivingEntity getMother() { return mother; }

    public LivingEntity getFather() { return father; }

    public LivingEntity getBreeder() { return breeder; }

    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { this.cancelled = cancel; }

    @Override public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }
}
