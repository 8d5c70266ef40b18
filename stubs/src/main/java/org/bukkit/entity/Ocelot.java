// Stand-in for the Paper server API (org.bukkit.entity.Ocelot).
package org.bukkit.entity;

import org.bukkit.Location;

public class Ocelot extends Animals {
    public Ocelot(Location location) { super(EntityType.OCELOT, location); }
}
