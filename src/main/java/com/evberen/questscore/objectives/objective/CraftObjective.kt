/*
 * Craft objective for a single material. copy passes finished, so a copy carries over current
 * progress.
 */
package com.evberen.questscore.objectives.objective

class CraftObjective(
    description: String,
    index: Int,
    material: String,
    amount: Int,
    finished: Int = 0
) : Objective(description, ObjectiveType.CRAFT, amount, finished, index) {
    val toCraft: String = material

    override fun copy(): Objective {
        return CraftObjective(title, id, toCraft, toFinish, finished)
    }
}
