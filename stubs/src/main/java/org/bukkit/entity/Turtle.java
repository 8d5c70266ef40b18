// Stand-in for the Paper server API (org.bukkit.entity.Turtle).
package org.bukkit.entity;

import org.bukkit.Location;

public class Turtle extends Animals {
    public Turtle(Location location) { super(EntityType.TURTLE, location); }
}
