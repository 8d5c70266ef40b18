// Stand-in for the Paper server API (org.bukkit.entity.Parrot).
package org.bukkit.entity;

import org.bukkit.Location;

public class Parrot extends Animals {
    public Parrot(Location location) { super(EntityType.PARROT, location); }
}
