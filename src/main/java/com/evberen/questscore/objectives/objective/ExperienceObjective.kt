/*
 * Experience objective holding a GAIN or LOSE type beside its target amount. copy passes finished,
 * so progress survives copying.
 */
package com.evberen.questscore.objectives.objective

class ExperienceObjective(
    description: String,
    index: Int,
    val experienceObjectiveType: ExperienceObjectiveType,
    amount: Int,
    finished: Int = 0
) : Objective(description, ObjectiveType.EXPERIENCE, amount, finished, index) {

    override fun copy(): Objective {
        return ExperienceObjective(title, id, experienceObjectiveType, toFinish, finished)
    }
}
