/*
 * The five portal actions a PortalObjective can be set to track.
 */
package com.evberen.questscore.objectives.objective

enum class PortalObjectiveType {
    PLACE, JOIN, WIN, LOSE, ASSEMBLE
}
