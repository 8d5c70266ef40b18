/*
 * Island actions an IslandObjective can track; only changing home is defined.
 */
package com.evberen.questscore.objectives.objective

enum class IslandObjectiveType {
    CHANGE_HOME
}
