// Stand-in for the Paper server API (org.bukkit.entity.Goat).
package org.bukkit.entity;

import org.bukkit.Location;

public class Goat extends Animals {
    public Goat(Location location) { super(EntityType.GOAT, location); }
}
