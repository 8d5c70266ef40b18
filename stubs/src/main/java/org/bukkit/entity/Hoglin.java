// Stand-in for the Paper server API (org.bukkit.entity.Hoglin).
package org.bukkit.entity;

import org.bukkit.Location;

public class Hoglin extends Animals {
    public Hoglin(Location location) { super(EntityType.HOGLIN, location); }
}
