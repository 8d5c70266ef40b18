/*
 * Rebuilds a live quest from saved state by looking up the quest registered under the stored id
 * and overwriting its progress with the saved values. Its objectives are replaced by copies of the
 * objectives manager's entries that match the saved objective ids, each carrying its saved
 * finished flag. The saved finished-objective list is restored as a mutable list. Sequential
 * quests then have their active objective recomputed. If no quest is registered under the id,
 * nothing is rebuilt and null is returned.
 */
package com.evberen.questscore.quests.data

import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.data.ObjectiveData
import com.evberen.questscore.objectives.objective.FinishedObjective
import com.evberen.questscore.objectives.objective.Objective
import com.evberen.questscore.quests.QuestsManager
import com.evberen.questscore.quests.quest.Quest
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.quests.quest.SequentialQuest

class QuestData(
    private val id: Int,
    private val objectives: List<ObjectiveData>,
    private val finishedObjectives: List<FinishedObjective>,
    val type: QuestType
) {
    fun fromData(): Quest? {
        val quest = QuestsManager.instance.getQuestBy(id) ?: return null
        quest.objectives = getObjectivesFromData(quest.objectivesId)
        quest.finishedObjectives = this.finishedObjectives.toMutableList()
        // Set last, once both objective lists on the quest have been replaced.
        if (quest is SequentialQuest) quest.activeObjective = quest.nextObjective
        return quest
    }

    /**
     * Keeps the saved order and drops saved entries whose id is missing from the manager's list.
     * If an id appears twice, the first match wins. For example, saved ids 3 (finished) and 9
     * against a manager list with ids 1 to 5 give one objective, id 3, marked finished.
     */
    private fun getObjectivesFromData(objectiveId: Int): MutableList<Objective> {
        val objectiveList = ComponentsManager.instance.objectivesManager.getObjectivesById(objectiveId) ?: return mutableListOf()
        return this.objectives.mapNotNull { objectiveData ->
            val objective = objectiveList.firstOrNull { it.id == objectiveData.id } ?: return@mapNotNull null
            // The finished flag is set on the copy, not on the manager's entry.
            objective.copy().apply { this.finished = objectiveData.finished }
        }.toMutableList()
    }
}
