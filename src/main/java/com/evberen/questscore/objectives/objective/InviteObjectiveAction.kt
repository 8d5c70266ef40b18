/*
 * Lists the two invite actions, accepted and sent, as enum constants.
 */
package com.evberen.questscore.objectives.objective

enum class InviteObjectiveAction {
    ACCEPTED,
    SENT,

}
