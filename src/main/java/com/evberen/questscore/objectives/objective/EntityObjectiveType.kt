/*
 * Kinds of entity interaction an EntityObjective can hold.
 */
package com.evberen.questscore.objectives.objective

enum class EntityObjectiveType {
    TAME, KILL, FEED, MILK, BREED, SHEAR, RIDE, LEAD_OR_FOLLOW, FISH
}
