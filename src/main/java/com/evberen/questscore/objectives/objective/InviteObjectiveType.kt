/*
 * Enumerates four kinds of invite, named by what the invite leads to.
 */
package com.evberen.questscore.objectives.objective

enum class InviteObjectiveType {
    TO_JOIN_ISLAND,
    TO_COOP_ISLAND,
    TO_TELEPORT,
    TO_VISIT
}
