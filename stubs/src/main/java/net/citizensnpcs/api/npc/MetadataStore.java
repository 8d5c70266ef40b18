// Stand-in for Citizens (net.citizensnpcs.api.npc.MetadataStore): an NPC's settings.
package net.citizensnpcs.api.npc;

import java.util.EnumMap;
import java.util.Map;

public class MetadataStore {
    private final Map<NPC.Metadata, Object> values = new EnumMap<>(NPC.Metadata.class);

    /**
     * Held in memory only; Citizens also saves persistent values with the NPC.
     */
    public void setPersistent(NPC.Metadata key, Object value) { values.put(key, value); }

    public Object get(NPC.Metadata key) { return values.get(key); }
}
