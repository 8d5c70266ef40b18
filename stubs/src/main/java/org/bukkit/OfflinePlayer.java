// Stand-in for the Paper server API (org.bukkit.OfflinePlayer): a player known by uuid, online or not.
package org.bukkit;

import org.bukkit.entity.Player;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();

    /** Null for a uuid that never joined. */
    String getName();

    boolean isOnline();

    Player getPlayer();
}
