/*
 * Teleport objective holding a warp id and a TeleportObjectiveType, registered with Objective
 * under the TELEPORT type.
 */
package com.evberen.questscore.objectives.objective

class TeleportObjective(
    description : String,
    index : Int,
    warpId : String,
    teleportType: TeleportObjectiveType,
    amount : Int,
    finished : Int = 0
) : Objective(description, ObjectiveType.TELEPORT, amount, finished, index) {
    val toWhatWorld : String = warpId
    val teleportObjectiveType: TeleportObjectiveType = teleportType
    /**
     * The constructor takes warp id and teleport type before amount, so toFinish goes fifth here.
     */
    override fun copy(): Objective = TeleportObjective(title, id, toWhatWorld, teleportObjectiveType, toFinish, finished)
}
