// Stand-in for the Paper server API (org.bukkit.entity.Pig).
package org.bukkit.entity;

import org.bukkit.Location;

public class Pig extends Animals {
    public Pig(Location location) { super(EntityType.PIG, location); }
}
