// Stand-in for Citizens (net.citizensnpcs.api.npc.NPCRegistry): NPCs by id (from 0) and by their spawned entity.
package net.citizensnpcs.api.npc;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

import java.util.LinkedHashMap;
import java.util.Map;

public class NPCRegistry {
    private final Map<Integer, NPC> npcs = new LinkedHashMap<>();
    private int nextId = 0;

    public NPC createNPC(EntityType type, String name) {
        NPC npc = new NPC(this, nextId++, type, name);
        npcs.put(npc.getId(), npc);
        return npc;
    }

    public NPC getById(int id) { return npcs.get(id); }

    /** The NPC whose spawned entity this is, or null. */
    public NPC getNPC(Entity entity) {
        if (entity == null) return null;
        for (NPC npc : npcs.values()) {
            Entity spawned = npc.getEntity();
            if (spawned != null && spawned.getUniqueId().equals(entity.getUniqueId())) return npc;
        }
        return null;
    }

    public boolean isNPC(Entity entity) { return getNPC(entity) != null; }

    /** Removes the NPC (firing NPCRemoveEvent): the same as npc.destroy(). */
    public void deregister(NPC npc) { npc.destroy(); }

    void forget(NPC npc) { npcs.remove(npc.getId()); }
}
