// Stand-in for the Paper server API (org.bukkit.entity.Donkey).
package org.bukkit.entity;

import org.bukkit.Location;

public class Donkey extends Animals {
    public Donkey(Location location) { super(EntityType.DONKEY, location); }
}
