// Stand-in for the Paper server API (org.bukkit.entity.GlowSquid): a water mob, not one of the Animals (as in Paper).
package org.bukkit.entity;

import org.bukkit.Location;

public class GlowSquid extends LivingEntity {
    public GlowSquid(Location location) { super(EntityType.GLOW_SQUID, location); }
}
