// Stand-in for the Paper server API (org.bukkit.entity.Animals): breedable animals; in love mode while the server has set love ticks (they don't count down here).
package org.bukkit.entity;

import org.bukkit.Location;

public class Animals extends LivingEntity {
    private int loveModeTicks;

    public Animals(EntityType type, Location location) { super(type, location); }

    public boolean isLoveMode() { return loveModeTicks > 0; }

    public void setLoveModeTicks(int ticks) { this.loveModeTicks = ticks; }
}
