// Stand-in for the Paper server API (org.bukkit.entity.Mule).
package org.bukkit.entity;

import org.bukkit.Location;

public class Mule extends Animals {
    public Mule(Location location) { super(EntityType.MULE, location); }
}
