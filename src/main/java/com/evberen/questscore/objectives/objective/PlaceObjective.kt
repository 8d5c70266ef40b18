/*
 * Objective of type PLACE_BLOCKS. amount becomes toFinish, and the names of the blocks to place
 * are kept in toPlace.
 */
package com.evberen.questscore.objectives.objective

class PlaceObjective(
    description: String,
    index: Int,

    amount: Int,
    blocksTypes: List<String>,
    finished: Int = 0,

    ) : Objective(
    title = description,
    type = ObjectiveType.PLACE_BLOCKS,
    toFinish = amount,
    finished = finished,
    id = index
) {
    /**
     * Keeps the constructor's list reference as given; copy passes this same list to the new
     * object.
     */
    val toPlace: List<String> = blocksTypes
    override fun copy(): Objective {
        return PlaceObjective(title, id, toFinish, toPlace, finished)
    }
}
