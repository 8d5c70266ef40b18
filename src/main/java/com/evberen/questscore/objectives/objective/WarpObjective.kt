package com.evberen.questscore.objectives.objective

class WarpObjective(
    override val title : String,
    override val id : Int,
    val isPrivate : Boolean,
    val warpObjectiveType: WarpObjectiveType,
    @Transient override val toFinish : Int,
    @Transient override var finished : Int = 0
) : Objective(title, ObjectiveType.WARP, toFinish , id, finished) {
    override fun copy(): Objective = WarpObjective(title, id, isPrivate, warpObjectiveType, toFinish, finished)
}
