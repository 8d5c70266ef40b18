// Stand-in for SkyblockAPI's spawn: its location (world "world_spawn").
package com.justxdude.skyblockapi.locations.spawn

import org.bukkit.Location

class Spawn(val location: Location)
