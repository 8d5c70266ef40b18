package com.evberen.questscore.objectives.objective

class LevelObjective (
    override val title: String,
    override val id: Int,

    @Transient
    override val toFinish: Int,
    @Transient
    override var finished: Int = 0,

) : Objective(
    title = title,
    type = ObjectiveType.ISLAND,
    toFinish = toFinish,
    finished = id,
    id = finished
){
    override fun copy(): Objective {
        return LevelObjective(title, id, toFinish, finished)
    }
}
