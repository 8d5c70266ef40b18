// Stand-in for the Paper server API (org.bukkit.entity.Llama).
package org.bukkit.entity;

import org.bukkit.Location;

public class Llama extends Animals {
    public Llama(Location location) { super(EntityType.LLAMA, location); }
}
