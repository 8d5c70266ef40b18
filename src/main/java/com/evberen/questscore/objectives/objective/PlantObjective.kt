/*
 * Objective of type PLANT. amount becomes toFinish, and the names of the blocks to plant are kept
 * in toPlant.
 */
package com.evberen.questscore.objectives.objective

class PlantObjective(
    description: String,
    index: Int,

    amount: Int,
    blocksTypes: List<String>,
    finished: Int = 0,

    ) : Objective(
    title = description,
    type = ObjectiveType.PLANT,
    toFinish = amount,
    finished = finished,
    id = index
) {
    /**
     * Keeps the constructor's list reference as given; copy passes this same list to the new
     * object.
     */
    val toPlant: List<String> = blocksTypes
    override fun copy(): Objective {
        return PlantObjective(title, id, toFinish, toPlant, finished)
    }
}
