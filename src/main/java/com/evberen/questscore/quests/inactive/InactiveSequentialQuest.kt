/*
 * Marks a quest whose objectives must be finished in order. It reuses all of InactiveQuest's menu
 * logic but overrides two steps. copy produces a SequentialQuest, and the player-facing lore ends
 * with a step-by-step notice.
 */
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

    /**
     * Builds the objective copies the same way as the base copy. The narrowed return type gives
     * callers a SequentialQuest without a cast.
     */
    override fun copy(): SequentialQuest {
        val objectiveList = objectivesManager.getObjectivesById(objectives)
        val copiedObjectives = objectiveList?.map {
            it.copy()
        } ?: emptyList()
        return SequentialQuest(
            title,
            description,
            uniqueId,
            objectives,
            copiedObjectives.toMutableList(),
            rewards,
            questType,
            representingMaterial
        )
    }

    override fun itemBuilder(user: QuestUser): MutableList<String> {
        // Appends to the base lore, so if the objective list is missing, the item shows only these
        // two lines.
        val lore = super.itemBuilder(user)
        lore.addAll(listOf("&dThis quest have to", "&bbe finished step by step!"))
        return lore
    }
}
