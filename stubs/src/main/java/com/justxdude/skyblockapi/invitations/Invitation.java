// Stand-in for SkyblockAPI's invitation (carried by IslandCore's invite events): who invited, and to what.
package com.justxdude.skyblockapi.invitations;

import java.util.UUID;

public class Invitation {
    private final UUID invitor;
    private final Type type;

    public Invitation(UUID invitor, Type type) {
        this.invitor = invitor;
        this.type = type;
    }

    public UUID getInvitor() { return invitor; }

    public Type getType() { return type; }
}
