/*
 * Objective of type LEVEL whose target level becomes toFinish, so it completes once finished
 * reaches that level.
 */
package com.evberen.questscore.objectives.objective

class LevelObjective (
    description: String,
    index: Int,

    level: Int,
    finished: Int = 0,

) : Objective(
    title = description,
    type = ObjectiveType.LEVEL,
    toFinish = level,
    finished = finished,
    id = index
){
    /**
     * Feeds toFinish back in as the level argument, keeping both target and progress.
     */
    override fun copy(): Objective {
        return LevelObjective(title, id, toFinish, finished)
    }
}
