/*
 * Rebuilds a running quest from saved progress. It looks up the quest by id for a user or island,
 * swaps in objective copies that carry their saved finished flags, and restores the list of
 * finished objectives. For sequential quests it then sets the active objective, or finishes the
 * quest when none remains.
 */
package com.evberen.questscore.quests.users.data

import com.justxdude.islandcore.islands.Island
import com.justxdude.skyblockapi.user.User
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
    private val objectivesId: Int,
    private val objectives: List<ObjectiveData>,
    private val finishedObjectives: List<FinishedObjective>,
    val type: QuestType
) {

    fun fromData(user: User, island: Island?=null): Quest? {
        // Returns null when the manager has no quest for this id, user and island.
        val quest = QuestsManager.getInstance().getQuestBy(id, user, island) ?: return null

        quest.apply {
            this.objectives = getObjectivesFromData(objectivesId)
            this.finishedObjectives = this@QuestData.finishedObjectives.toMutableList()
            // This runs after both objective lists are assigned, so nextObjective is read against
            // the restored state.
            if (this is SequentialQuest) {
                val objective = this.nextObjective
                if (objective == null) this.finish() else this.activeObjective = objective
            }
        }

        return quest
    }

    private fun getObjectivesFromData(objectiveId: Int): MutableList<Objective> {
        // If there is no objective set for this id, the result is an empty list.
        val objectiveList = ComponentsManager.getInstance().objectivesManager.getObjectivesById(objectiveId) ?: return mutableListOf()
        // Order follows the saved data, and saved entries with no matching template id are
        // dropped. For example, saved ids [3, 7] against a set holding only 3 give a list of one.
        return objectives.mapNotNull { objectiveData ->
            objectiveList.firstOrNull { it.id == objectiveData.id }
                ?.copy()
                ?.also { it.setFinished(objectiveData.finished) }
        }.toMutableList()
    }
}
