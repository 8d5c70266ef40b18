// Stand-in for the Paper server API (org.bukkit.entity.Panda).
package org.bukkit.entity;

import org.bukkit.Location;

public class Panda extends Animals {
    public Panda(Location location) { super(EntityType.PANDA, location); }
}
