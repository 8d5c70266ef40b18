// Stand-in for the Paper server API (org.bukkit.entity.Entity): a plain class with uuid, type, location and metadata.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.MetadataStore;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.metadata.Metadatable;
import org.bukkit.plugin.Plugin;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class Entity implements Metadatable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final UUID uniqueId;
    private final EntityType type;
    private final int entityId = NEXT_ID.getAndIncrement();
    private final MetadataStore metadata = new MetadataStore();
    private Location location;
    private boolean dead;

    public Entity(EntityType type, Location location) { this(type, location, UUID.randomUUID()); }

    public Entity(EntityType type, Location location, UUID uniqueId) {
        this.type = type;
        this.location = location;
        this.uniqueId = uniqueId;
    }

    /** An entity of the class that matches the type (e.g. SHEEP gives a Sheep). */
    public static Entity create(EntityType type, Location location) {
        if (type == EntityType.PLAYER) {
            Player player = new Player(UUID.randomUUID(), "Player");
            player.setLocation(location);
            return player;
        }
        Class<? extends Entity> cls = type.getEntityClass();
        if (cls == null) return new LivingEntity(type, location);
        try {
            return cls.getConstructor(Location.class).newInstance(location);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type, e);
        }
    }

    public UUID getUniqueId() { return uniqueId; }

    public EntityType getType() { return type; }

    public int getEntityId() { return entityId; }

    /**
     * This gives the enum constant, such as SHEEP. Bukkit gives the entity's display name instead,
     * such as Sheep or a custom name.
     */
    public String getName() { return type.name(); }

    public Location getLocation() { return location == null ? null : location.clone(); }

    public void setLocation(Location location) { this.location = location == null ? null : location.clone(); }

    public World getWorld() { return location == null ? null : location.getWorld(); }

    public void remove() { dead = true; }

    public boolean isDead() { return dead; }

    @Override public void setMetadata(String key, MetadataValue value) { metadata.set(key, value); }
    @Override public List<MetadataValue> getMetadata(String key) { return metadata.get(key); }
    @Override public boolean hasMetadata(String key) { return metadata.has(key); }
    @Override public void removeMetadata(String key, Plugin owningPlugin) { metadata.remove(key, owningPlugin); }

    @Override
    public String toString() { return getClass().getSimpleName() + "{" + type + " #" + entityId + "}"; }
}
