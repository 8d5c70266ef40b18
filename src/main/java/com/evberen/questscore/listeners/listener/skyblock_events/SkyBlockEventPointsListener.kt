/*
 * Turns SkyBlock event point gains into quest progress: the gain handler forwards the user and
 * amount with the GAIN type, and the helper passes the amount to an EventPointObjective of that
 * type on the player's quest user.
 */
package com.evberen.questscore.listeners.listener.skyblock_events

import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.objectives.objective.EventPointObjective
import com.evberen.questscore.objectives.objective.EventPointObjectiveType
import com.evberen.questscore.users.QuestUserLoadReason
import com.evberen.questscore.users.QuestUsersManager
import com.evberen.skyblockevents.api.SkyBlockEventPointsGainEvent
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener

class SkyBlockEventPointsListener : Listener {

    private val usersManager: QuestUsersManager = QuestUsersManager.instance

    @EventHandler
    fun onSkyBlockEventPointGain(event: SkyBlockEventPointsGainEvent) {
        processEventPointEvent(event.user, EventPointObjectiveType.GAIN, event.amount)

    }

    private fun processEventPointEvent(user: User, eventPointObjectiveType: EventPointObjectiveType, amount: Int) {
        val questUser = usersManager.getUser(user.uniqueId, QuestUserLoadReason.DATA_RETRIEVAL) ?: return

        // If no objective of this type is found, the ?. leaves addProgress uncalled; otherwise a
        // gain of 5 points adds 5 to the objective found.
        questUser.findFirstObjective(EventPointObjective::class.java) {
            it.eventPointObjectiveType == eventPointObjectiveType
        }?.addProgress(amount)
    }
}
