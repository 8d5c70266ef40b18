// Stand-in for the Paper server API (org.bukkit.entity.Horse).
package org.bukkit.entity;

import org.bukkit.Location;

public class Horse extends Animals {
    public Horse(Location location) { super(EntityType.HORSE, location); }
}
