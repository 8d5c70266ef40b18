// Stand-in for the Paper server API (org.bukkit.entity.LivingEntity): an entity that can be killed by a player.
package org.bukkit.entity;

import org.bukkit.Location;

import java.util.UUID;

public class LivingEntity extends Entity {
    private Player killer;

    public LivingEntity(EntityType type, Location location) { super(type, location); }

    public LivingEntity(EntityType type, Location location, UUID uniqueId) { super(type, location, uniqueId); }

    public Player getKiller() { return killer; }

    public void setKiller(Player killer) { this.killer = killer; }
}
