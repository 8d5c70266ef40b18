// Stand-in for the Paper server API (org.bukkit.Sound): the sounds the plug-in plays.
package org.bukkit;

public enum Sound { ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP }
