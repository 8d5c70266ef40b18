// Stand-in for the Paper server API (org.bukkit.entity.Cow).
package org.bukkit.entity;

import org.bukkit.Location;

public class Cow extends Animals {
    public Cow(Location location) { super(EntityType.COW, location); }

    protected Cow(EntityType type, Location location) { super(type, location); }
}
