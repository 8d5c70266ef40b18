package com.evberen.questscore.quests.inactive

import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.ObjectivesManager
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.quests.quest.TimedQuest
import com.evberen.questscore.users.QuestUser

class TimedInactiveQuest(override val title: String,
                         override val description: List<String>,
                         override val uniqueId: Int,
                         override var objectives: Int,
                         override var rewards: Int,
                         override var questType: QuestType,
                         final override val representingMaterial: String,
                         val timeToFinish: Int) : InactiveQuest(title, description, uniqueId, objectives, rewards, questType, representingMaterial){
    private val components: ComponentsManager by lazy {
        ComponentsManager.getInstance()
    }

    private val objectivesManager: ObjectivesManager by lazy {
        components.objectivesManager
    }

    override fun copy(): TimedQuest {
        val objectiveIds = objectivesManager.getObjectivesById(objectives)?.map { it.copy() }?: listOf()

        return TimedQuest(title, description, uniqueId, objectives,
            objectiveIds.toMutableList(), rewards, questType, representingMaterial, timeToFinish)
    }

    override fun itemBuilder(user: QuestUser): MutableList<String> {
        val defaultDescription = super.itemBuilder(user)

        defaultDescription.add("&dThis quest have to be finished in $timeToFinish seconds!")

        return defaultDescription
    }
}
