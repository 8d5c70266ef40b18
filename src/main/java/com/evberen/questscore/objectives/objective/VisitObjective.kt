package com.evberen.questscore.objectives.objective

class VisitObjective(
    override val title : String,
    override val id : Int,
    @Transient override val toFinish : Int,
    @Transient override var finished : Int = 0
) : Objective(title, ObjectiveType.VISIT, toFinish, id, finished) {
    override fun copy(): Objective = VisitObjective(title, id, toFinish, finished)
}
