// Stand-in for the Paper server API (org.bukkit.entity.Wolf).
package org.bukkit.entity;

import org.bukkit.Location;

public class Wolf extends Animals {
    public Wolf(Location location) { super(EntityType.WOLF, location); }
}
