// Stand-in for the Paper server API (org.bukkit.entity.Sheep).
package org.bukkit.entity;

import org.bukkit.Location;

public class Sheep extends Animals {
    public Sheep(Location location) { super(EntityType.SHEEP, location); }
}
