// Stand-in for IslandCore's island warp (carried by the warp and island-teleport events).
package com.justxdude.islandcore.islands

class IslandWarp(val isPrivate: Boolean)
