package com.evberen.questscore.objectives.objective

class InviteObjective(
    override val title: String,
    override val id: Int,
    val inviteObjectiveType: InviteObjectiveType,
    val inviteObjectiveAction: InviteObjectiveAction,
    @Transient override val toFinish: Int,
    @Transient override var finished: Int = 0
) : Objective(title, ObjectiveType.INVITE, toFinish, id, finished) {

    override fun copy(): Objective {
        return InviteObjective(title, id, inviteObjectiveType, inviteObjectiveAction, toFinish, finished)
    }
}
