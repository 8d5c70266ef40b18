/*
 * Kinds of teleport a TeleportObjective can require, stored in its teleportObjectiveType field.
 */
package com.evberen.questscore.objectives.objective

enum class TeleportObjectiveType {
    SPAWN,
    ISLAND,
    ISLAND_WARP,
    TO_WORLD
}
