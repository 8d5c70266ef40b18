package com.evberen.questscore.objectives.objective

/**
 * Objective for blocks that we need to destroy.
 *
 * @param title objective display
 * @param id of the objective
 * @param toBreak the list of materials that needs to be destroyed
 * @param toFinish amount needed to finish the objective
 * @param finished current progress
 */
class BreakObjective(
    override val title: String,
    override val id: Int,
    val toBreak: List<String>,
    @Transient override val toFinish: Int, @Transient override var finished: Int = 0
) : Objective(title, ObjectiveType.BREAK_BLOCKS, id, toFinish, finished) {

    override fun copy(): Objective {
        return BreakObjective(title, id, toBreak, toFinish)
    }
}
