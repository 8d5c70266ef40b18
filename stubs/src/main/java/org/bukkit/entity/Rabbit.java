// Stand-in for the Paper server API (org.bukkit.entity.Rabbit).
package org.bukkit.entity;

import org.bukkit.Location;

public class Rabbit extends Animals {
    public Rabbit(Location location) { super(EntityType.RABBIT, location); }
}
