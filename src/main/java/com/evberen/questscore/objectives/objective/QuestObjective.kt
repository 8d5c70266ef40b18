/*
 * Objective naming a QuestType, a questToFinish value and, through QuestObjectiveType, whether
 * starting or finishing counts. toFinish defaults to 1.
 */
package com.evberen.questscore.objectives.objective

import com.evberen.questscore.quests.quest.QuestType

class QuestObjective(
    description: String,
    index: Int,
    val questType: QuestType,
    val questToFinish: Int,
    val questObjectiveType: QuestObjectiveType,
    toFinish: Int=1,
    finished: Int = 0,


    ) : Objective(
    title = description,
    type = ObjectiveType.PORTAL,
    toFinish = toFinish,
    finished = finished,
    id = index
){
    /**
     * Copies all three quest fields and both counters into a new instance.
     */
    override fun copy(): Objective {
        return QuestObjective(title, id, questType, questToFinish, questObjectiveType, toFinish, finished)
    }


}
