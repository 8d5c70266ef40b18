// Stand-in for the Paper server API (org.bukkit.entity.Animals): breedable animals.
package org.bukkit.entity;

import org.bukkit.Location;

public class Animals extends LivingEntity {
    public Animals(EntityType type, Location location) { super(type, location); }
}
