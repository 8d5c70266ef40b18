// Stand-in for the Paper server API (org.bukkit.entity.Axolotl).
package org.bukkit.entity;

import org.bukkit.Location;

public class Axolotl extends Animals {
    public Axolotl(Location location) { super(EntityType.AXOLOTL, location); }
}
