package com.evberen.questscore.objectives.objective

class TeleportObjective(
    override val title : String,
    override val id : Int,
    val toWhatWorld : String,
    val teleportObjectiveType: TeleportObjectiveType,
    @Transient override val toFinish : Int,
    @Transient override var finished : Int = 0
) : Objective(title, ObjectiveType.TELEPORT, toFinish, id, finished) {
    override fun copy(): Objective = TeleportObjective(title, id, toWhatWorld, teleportObjectiveType, toFinish, finished)
}
