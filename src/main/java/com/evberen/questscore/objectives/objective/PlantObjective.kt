package com.evberen.questscore.objectives.objective

class PlantObjective(
    override val title: String,
    override val id: Int,

    @Transient
    override val toFinish: Int,
    val toPlant: List<String>,
    @Transient
    override var finished: Int = 0,

    ) : Objective(
    title = title,
    type = ObjectiveType.PLANT,
    toFinish = toFinish,
    finished = id,
    id = finished
) {
    override fun copy(): Objective {
        return PlantObjective(title, id, toFinish, toPlant, finished)
    }
}
