/*
 * Invite objective tagged ObjectiveType.INVITE that stores an invite type and an invite action
 * from their own enums. copy passes every field including finished, so progress survives copying.
 */
package com.evberen.questscore.objectives.objective

class InviteObjective(
    description: String,
    index: Int,
    type: InviteObjectiveType,
    action: InviteObjectiveAction,
    amount: Int,
    finished: Int = 0
) : Objective(description, ObjectiveType.INVITE, amount, finished, index) {
    val inviteObjectiveType: InviteObjectiveType = type
    val inviteObjectiveAction: InviteObjectiveAction = action

    override fun copy(): Objective {
        return InviteObjective(title, id, inviteObjectiveType, inviteObjectiveAction, toFinish, finished)
    }
}
