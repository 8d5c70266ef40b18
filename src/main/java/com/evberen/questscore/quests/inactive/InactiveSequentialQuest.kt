package com.evberen.questscore.quests.inactive

import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.quests.quest.SequentialQuest
import com.evberen.questscore.users.QuestUser

class InactiveSequentialQuest(
    title: String,
    description: List<String>,
    requiredLevel: Int,
    uniqueId: Int,
    inactiveQuestId: Int,
    questType: QuestType,
    material: String
) :
    InactiveQuest(title, description, requiredLevel, uniqueId, inactiveQuestId, questType, material) {
    private val components by lazy { ComponentsManager.instance }
    private val objectivesManager by lazy { components.objectivesManager }

    override fun copy(): SequentialQuest {
        val objective = objectivesManager.getObjectivesById(objectives)
        val objectives1 = objective?.map {
            it.copy()
        } ?: emptyList()
        return SequentialQuest(
            title,
            description,
            uniqueId,
            objectives,
            objectives1.toMutableList(),
            rewards,
            questType,
            representingMaterial
        )
    }

    override fun itemBuilder(user: QuestUser): MutableList<String> {
        val l = super.itemBuilder(user)
        l.addAll(listOf("&dThis quest have to", "&bbe finished step by step!"))
        return l
    }
}
