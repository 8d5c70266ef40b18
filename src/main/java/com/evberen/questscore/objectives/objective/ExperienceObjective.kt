package com.evberen.questscore.objectives.objective

class ExperienceObjective(
    override val title: String,
    override val id: Int,
    val experienceObjectiveType: ExperienceObjectiveType,
    @Transient override val toFinish: Int,
    @Transient override var finished: Int = 0
) : Objective(title, ObjectiveType.EXPERIENCE, toFinish, id, finished) {

    override fun copy(): Objective {
        return ExperienceObjective(title, id, experienceObjectiveType, toFinish, finished)
    }
}
