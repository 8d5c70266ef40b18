// Stand-in for the Paper server API (org.bukkit.entity.HumanEntity).
package org.bukkit.entity;

import org.bukkit.Location;

import java.util.UUID;

public class HumanEntity extends LivingEntity {
    public HumanEntity(EntityType type, Location location, UUID uniqueId) { super(type, location, uniqueId); }
}
