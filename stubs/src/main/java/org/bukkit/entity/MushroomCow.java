// Stand-in for the Paper server API (org.bukkit.entity.MushroomCow): a kind of Cow.
package org.bukkit.entity;

import org.bukkit.Location;

public class MushroomCow extends Cow {
    public MushroomCow(Location location) { super(EntityType.MUSHROOM_COW, location); }
}
