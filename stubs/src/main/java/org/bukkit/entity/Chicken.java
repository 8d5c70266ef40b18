// Stand-in for the Paper server API (org.bukkit.entity.Chicken).
package org.bukkit.entity;

import org.bukkit.Location;

public class Chicken extends Animals {
    public Chicken(Location location) { super(EntityType.CHICKEN, location); }
}
