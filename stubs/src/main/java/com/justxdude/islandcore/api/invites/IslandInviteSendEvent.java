// Stand-in for IslandCore's IslandInviteSendEvent: a user sent an island invitation.
package com.justxdude.islandcore.api.invites;

import com.justxdude.skyblockapi.invitations.Invitation;
import com.justxdude.skyblockapi.user.User;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class IslandInviteSendEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final User user;
    private final Invitation invitation;

    public IslandInviteSendEvent(User user, Invitation invitation) {
        this.user = user;
        this.invitation = invitation;
    }

    public User getUser() { return user; }

    public Invitation getInvitation() { return invitation; }

    @Override
    public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }
}
