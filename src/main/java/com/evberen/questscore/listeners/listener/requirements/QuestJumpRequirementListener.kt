/*
 * Sends each Paper jump event to the jumping player's quest user as a CANT_JUMP requirement check.
 */
package com.evberen.questscore.listeners.listener.requirements

import com.destroystokyo.paper.event.player.PlayerJumpEvent
import com.evberen.questscore.quests.quest.QuestRequirementType
import com.evberen.questscore.users.QuestUserLoadReason
import com.evberen.questscore.users.QuestUsersManager
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener

class QuestJumpRequirementListener : Listener {

    private val usersManager: QuestUsersManager = QuestUsersManager.instance

    @EventHandler
    fun onPlayerJump(event: PlayerJumpEvent) {
        // Jumps by players for whom the manager returns no quest user end here without any check.
        val user = usersManager.getUser(event.player.uniqueId, QuestUserLoadReason.DATA_RETRIEVAL) ?: return

        user.checkRequirement(QuestRequirementType.CANT_JUMP)
    }
}
