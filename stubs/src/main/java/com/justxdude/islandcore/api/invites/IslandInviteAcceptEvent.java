// Stand-in for IslandCore's IslandInviteAcceptEvent: an island invitation was accepted.
package com.justxdude.islandcore.api.invites;

import com.justxdude.skyblockapi.invitations.Invitation;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class IslandInviteAcceptEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Invitation invitation;

    public IslandInviteAcceptEvent(Invitation invitation) { this.invitation = invitation; }

    public Invitation getInvitation() { return invitation; }

    @Override
    public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }
}
