package com.evberen.questscore.objectives.objective

class PlaceObjective(
    override val title: String,
    override val id: Int,

    @Transient
    override val toFinish: Int,
    val toPlace: List<String>,
    @Transient
    override var finished: Int = 0,

    ) : Objective(
    title = title,
    type = ObjectiveType.PLACE_BLOCKS,
    toFinish = toFinish,
    finished = id,
    id = finished
) {
    override fun copy(): Objective {
        return PlaceObjective(title, id, toFinish, toPlace, finished)
    }
}
