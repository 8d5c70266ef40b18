// Stand-in for IslandCore's Island: its id, its owner and its place (a 1000-block cell of "world_island" around its centre).
package com.justxdude.islandcore.islands;

import org.bukkit.Location;

import java.util.UUID;

public class Island {
    private final UUID uniqueId;
    private final UUID owner;
    private final Location center;

    public Island(UUID uniqueId, UUID owner, Location center) {
        this.uniqueId = uniqueId;
        this.owner = owner;
        this.center = center;
    }

    public UUID getUniqueId() { return uniqueId; }

    public UUID getOwner() { return owner; }

    public Location getCenter() { return center; }

    public boolean contains(Location location) {
        return location.getWorld() != null && center.getWorld() != null
                && location.getWorld().getName().equals(center.getWorld().getName())
                && Math.abs(location.getX() - center.getX()) < 500 && Math.abs(location.getZ() - center.getZ()) < 500;
    }
}
