// Stand-in for the Paper server API (org.bukkit.block.Block): a block of a world, with type, data (Ageable for crops) and metadata.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.metadata.MetadataStore;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.metadata.Metadatable;
import org.bukkit.plugin.Plugin;

import java.util.List;
import java.util.Map;

public class Block implements Metadatable {
    /** Crops and their highest age (as in the game). */
    private static final Map<Material, Integer> MAX_AGE = Map.of(
            Material.WHEAT, 7, Material.CARROTS, 7, Material.POTATOES, 7, Material.BEETROOTS, 3,
            Material.NETHER_WART, 3, Material.COCOA, 2, Material.SUGAR_CANE, 15, Material.KELP, 25);

    private final World world;
    private final int x, y, z;
    private final MetadataStore metadata = new MetadataStore();
    private Material type = Material.AIR;
    private BlockData data = new SimpleData(Material.AIR);

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return type; }

    /** Sets the type; a crop starts at age 0. */
    public void setType(Material type) {
        this.type = type;
        Integer max = MAX_AGE.get(type);
        this.data = max == null ? new SimpleData(type) : new AgeableData(type, max);
    }

    /**
     * This returns the block's own data object, so calling setAge on it changes the block at once.
     * In Bukkit each call gives a new copy, which must be written back with setBlockData.
     */
    public BlockData getBlockData() { return data; }

    public void setBlockData(BlockData data) {
        this.type = data.getMaterial();
        this.data = data;
    }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public Location getLocation() { return new Location(world, x, y, z); }

    @Override public void setMetadata(String key, MetadataValue value) { metadata.set(key, value); }
    @Override public List<MetadataValue> getMetadata(String key) { return metadata.get(key); }
    @Override public boolean hasMetadata(String key) { return metadata.has(key); }
    @Override public void removeMetadata(String key, Plugin owningPlugin) { metadata.remove(key, owningPlugin); }

    @Override
    public String toString() { return "Block{" + type + " at " + world.getName() + " " + x + "," + y + "," + z + "}"; }

    private record SimpleData(Material material) implements BlockData {
        @Override public Material getMaterial() { return material; }
    }

    private static final class AgeableData implements Ageable {
        private final Material material;
        private final int maximumAge;
        private int age;

        AgeableData(Material material, int maximumAge) {
            this.material = material;
            this.maximumAge = maximumAge;
        }

        @Override public Material getMaterial() { return material; }
        @Override public int getAge() { return age; }
        @Override public int getMaximumAge() { return maximumAge; }

        @Override
        public void setAge(int age) {
            if (age < 0 || age > maximumAge) throw new IllegalArgumentException("age " + age + " out of 0.." + maximumAge);
            this.age = age;
        }
    }
}
