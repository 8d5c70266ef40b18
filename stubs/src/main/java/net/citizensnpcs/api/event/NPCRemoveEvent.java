// Stand-in for Citizens (net.citizensnpcs.api.event.NPCRemoveEvent): fired when an NPC is removed.
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Extends Event directly, not Citizens' NPCEvent base.
 */
public class NPCRemoveEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final NPC npc;

    public NPCRemoveEvent(NPC npc) { this.npc = npc; }

    public NPC getNPC() { return npc; }

    @Override
    public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }
}
