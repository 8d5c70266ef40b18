// Stand-in for the Paper server API (org.bukkit.entity.Strider).
package org.bukkit.entity;

import org.bukkit.Location;

public class Strider extends Animals {
    public Strider(Location location) { super(EntityType.STRIDER, location); }
}
