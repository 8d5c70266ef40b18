// Stand-in for the Paper server API (org.bukkit.entity.PolarBear).
package org.bukkit.entity;

import org.bukkit.Location;

public class PolarBear extends Animals {
    public PolarBear(Location location) { super(EntityType.POLAR_BEAR, location); }
}
