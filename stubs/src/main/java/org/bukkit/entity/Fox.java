// Stand-in for the Paper server API (org.bukkit.entity.Fox).
package org.bukkit.entity;

import org.bukkit.Location;

public class Fox extends Animals {
    public Fox(Location location) { super(EntityType.FOX, location); }
}
