// Stand-in for IslandPortals' portal: its type and the users in it.
package com.evberen.islandportals.portals;

import com.justxdude.skyblockapi.user.User;

import java.util.ArrayList;
import java.util.List;

public class Portal {
    private final PortalType portalType;
    private final List<User> players;

    public Portal(PortalType portalType, List<User> players) {
        this.portalType = portalType;
        this.players = new ArrayList<>(players);
    }

    public PortalType getPortalType() { return portalType; }

    /** The same as getPortalType (callers use both). */
    public PortalType getType() { return portalType; }

    public List<User> getPlayers() { return players; }
}
