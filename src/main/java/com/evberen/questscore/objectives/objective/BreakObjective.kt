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
    description: String,
    index: Int,
    validVariants: List<String>,
    amount: Int, finished: Int = 0
) : Objective(description, ObjectiveType.BREAK_BLOCKS, amount, finished, index) {
    /**
     * Holds the validVariants reference as given. copy passes the same list on, so both objectives
     * share it.
     */
    val toBreak: List<String> = validVariants

    override fun copy(): Objective {
        return BreakObjective(title, id, toBreak, toFinish)
    }
}
