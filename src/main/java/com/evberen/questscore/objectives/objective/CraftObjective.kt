package com.evberen.questscore.objectives.objective

class CraftObjective(
    override val title: String,
    override val id: Int,
    val toCraft: String,
    @Transient override val toFinish: Int,
    @Transient override var finished: Int = 0
) : Objective(title, ObjectiveType.CRAFT, toFinish, id, finished) {

    override fun copy(): Objective {
        return CraftObjective(title, id, toCraft, toFinish)
    }
}
