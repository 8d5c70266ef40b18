package com.evberen.questscore.objectives.objective

import com.evberen.questscore.quests.quest.QuestType

class QuestObjective(
    override val title: String,
    override val id: Int,
    val questType: QuestType,
    val questToFinish: Int,
    val questObjectiveType: QuestObjectiveType,
    @Transient
    override val toFinish: Int=1,
    @Transient
    override var finished: Int = 0,


    ) : Objective(
    title = title,
    type = ObjectiveType.PORTAL,
    toFinish = toFinish,
    finished = id,
    id = finished
){
    override fun copy(): Objective {
        return QuestObjective(title, id, questType, questToFinish, questObjectiveType, toFinish, finished)
    }


}
