// Stand-in for the Paper server API (org.bukkit.entity.Cat).
package org.bukkit.entity;

import org.bukkit.Location;

public class Cat extends Animals {
    public Cat(Location location) { super(EntityType.CAT, location); }
}
