/*
 * Advances QuestObjective progress when a user starts or finishes a quest. Both handlers pass the
 * user, the quest and START or FINISH to processEvent. processEvent drops null users and users
 * without quest data. It then adds 1 to the first objective whose action and quest type match and
 * whose questToFinish equals the quest's id or is 0.
 */
package com.evberen.questscore.listeners.listener

import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.api.UserQuestFinishEvent
import com.evberen.questscore.api.UserQuestStartEvent
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.QuestObjective
import com.evberen.questscore.objectives.objective.QuestObjectiveType
import com.evberen.questscore.quests.quest.Quest
import com.evberen.questscore.users.QuestUsersManager
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener

class QuestObjectiveListener : Listener {

    private val usersManager: QuestUsersManager = ComponentsManager.getInstance().usersManager

    @EventHandler
    fun onUserQuestFinish(event: UserQuestFinishEvent) {
        processEvent(event.user, event.quest, QuestObjectiveType.FINISH)
    }

    @EventHandler
    fun onUserQuestStart(event: UserQuestStartEvent) {
        processEvent(event.user, event.quest, QuestObjectiveType.START)
    }

    private fun processEvent(user: User?, quest: Quest, questObjectiveType: QuestObjectiveType) {
        if(user == null) return
        val u = usersManager.getUser(user.uniqueId) ?: return
        // A questToFinish of 0 matches any quest of the same type
        val obj = u.findFirstObjective(QuestObjective::class.java){
            // Example: a FINISH objective with questToFinish 12 counts only the quest whose
            // uniqueId is 12, and only if its questType also matches.
            it.questObjectiveType == questObjectiveType && it.questType == quest.questType && (it.questToFinish == quest.uniqueId || it.questToFinish == 0)
        }
        obj?.addProgress(1)
    }
}
