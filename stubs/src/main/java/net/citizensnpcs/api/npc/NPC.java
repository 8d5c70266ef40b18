// Stand-in for Citizens (net.citizensnpcs.api.npc.NPC): an NPC that can be spawned as an entity and destroyed
// (which fires NPCRemoveEvent).
package net.citizensnpcs.api.npc;

import net.citizensnpcs.api.event.NPCRemoveEvent;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

import java.util.UUID;

public class NPC {
    public enum Metadata { NAMEPLATE_VISIBLE }

    private final NPCRegistry registry;
    private final int id;
    private final EntityType type;
    private final String name;
    private final MetadataStore data = new MetadataStore();
    private Entity entity;
    private Location storedLocation;
    private boolean isProtected = true;
    private boolean flyable;

    NPC(NPCRegistry registry, int id, EntityType type, String name) {
        this.registry = registry;
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public int getId() { return id; }

    public String getName() { return name; }

    public MetadataStore data() { return data; }

    /** Spawns the NPC's entity at the location (a player-type NPC is a Player that is not online). */
    public boolean spawn(Location location) {
        if (type == EntityType.PLAYER) {
            entity = new Player(UUID.randomUUID(), name);
            entity.setLocation(location);
        } else {
            entity = Entity.create(type, location);
        }
        storedLocation = location.clone();
        return true;
    }

    public Entity getEntity() { return entity; }

    public Location getStoredLocation() { return entity != null ? entity.getLocation() : storedLocation; }

    public boolean isProtected() { return isProtected; }

    public void setProtected(boolean isProtected) { this.isProtected = isProtected; }

    public boolean isFlyable() { return flyable; }

    public void setFlyable(boolean flyable) { this.flyable = flyable; }

    /** Removes the NPC: fires NPCRemoveEvent, despawns it and takes it out of the registry. */
    public void destroy() {
        Bukkit.getPluginManager().callEvent(new NPCRemoveEvent(this));
        if (entity != null) entity.remove();
        entity = null;
        registry.forget(this);
    }

    @Override
    public String toString() { return "NPC{" + id + " " + name + " " + type + "}"; }
}
