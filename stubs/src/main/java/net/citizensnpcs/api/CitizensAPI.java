// Stand-in for Citizens (net.citizensnpcs.api.CitizensAPI): the one NPC registry.
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;

public final class CitizensAPI {
    private static final NPCRegistry REGISTRY = new NPCRegistry();

    private CitizensAPI() {}

    public static NPCRegistry getNPCRegistry() { return REGISTRY; }
}
