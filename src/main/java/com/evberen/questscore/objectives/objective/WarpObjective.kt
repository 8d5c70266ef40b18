/*
 * Warp objective storing a privacy flag and the WarpObjectiveType action needed, registered with
 * Objective under the WARP type.
 */
package com.evberen.questscore.objectives.objective

class WarpObjective(
    description : String,
    index : Int,
    private : Boolean,
    whatToDo: WarpObjectiveType,
    amount : Int,
    finished : Int = 0
) : Objective(description, ObjectiveType.WARP, amount , finished, index) {
    val isPrivate : Boolean = private
    val warpObjectiveType: WarpObjectiveType = whatToDo
    /**
     * copy passes the inherited finished value, so the duplicate keeps the progress made so far.
     */
    override fun copy(): Objective = WarpObjective(title, id, isPrivate, warpObjectiveType, toFinish, finished)
}
