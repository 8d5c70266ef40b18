// Stand-in for IslandPortals' portal types.
package com.evberen.islandportals.portals

enum class PortalType { ALPHA, BETA }
