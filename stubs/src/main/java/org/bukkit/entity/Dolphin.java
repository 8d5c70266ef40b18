// Stand-in for the Paper server API (org.bukkit.entity.Dolphin): a water mob, not one of the Animals (as in Paper).
package org.bukkit.entity;

import org.bukkit.Location;

public class Dolphin extends LivingEntity {
    public Dolphin(Location location) { super(EntityType.DOLPHIN, location); }
}
