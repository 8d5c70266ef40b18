/*
 * Forwards every Citizens NPC removal to the quests manager's removeNPC, passing the removed NPC.
 */
package com.evberen.questscore.listeners.listener.npc

import com.evberen.questscore.quests.QuestsManager

import net.citizensnpcs.api.event.NPCRemoveEvent

import org.bukkit.event.EventHandler
import org.bukkit.event.Listener

class QuestEntityRemoveListener : Listener {

    @EventHandler
    fun onQuestNPCRemove(event: NPCRemoveEvent) {
        QuestsManager.getInstance().removeNPC(event.npc)
    }
}
