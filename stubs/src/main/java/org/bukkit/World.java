// Stand-in for the Paper server API (org.bukkit.World): a named world holding the blocks that were touched.
package org.bukkit;

import org.bukkit.block.Block;

import java.util.HashMap;
import java.util.Map;

public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    /** The block at these coordinates (AIR until set). */
    public Block getBlockAt(int x, int y, int z) {
        // Unlike Paper, each block asked for is stored.
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public String toString() { return "World{" + name + "}"; }
}
