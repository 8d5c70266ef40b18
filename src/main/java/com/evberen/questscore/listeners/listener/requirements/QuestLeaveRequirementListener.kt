/*
 * Checks the CANT_LEAVE requirement on the quitting player's quest user each time a player
 * disconnects.
 */
package com.evberen.questscore.listeners.listener.requirements

import com.evberen.questscore.quests.quest.QuestRequirementType
import com.evberen.questscore.users.QuestUserLoadReason
import com.evberen.questscore.users.QuestUsersManager
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerQuitEvent

class QuestLeaveRequirementListener : Listener {

    private val usersManager: QuestUsersManager = QuestUsersManager.instance

    @EventHandler
    fun onPlayerQuit(event: PlayerQuitEvent) {
        // The user is fetched during the quit event itself; if the manager returns none, the quit
        // is ignored.
        val user = usersManager.getUser(event.player.uniqueId, QuestUserLoadReason.DATA_RETRIEVAL) ?: return

        user.checkRequirement(QuestRequirementType.CANT_LEAVE)
    }
}
