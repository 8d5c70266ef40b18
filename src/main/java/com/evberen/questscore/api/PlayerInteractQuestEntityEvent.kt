/*
 * Bukkit event that carries a skyblock User, a QuestType and an entity id. getHandlers and the
 * static getHandlerList both return one shared HandlerList, which Bukkit needs for listeners to
 * register.
 */
package com.evberen.questscore.api

import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.quests.quest.QuestType
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

class PlayerInteractQuestEntityEvent(val user: User, val questType: QuestType, val entityId: Int): Event() {
    companion object {
        val HANDLERS = HandlerList()
        @JvmStatic fun getHandlerList(): HandlerList {
            return HANDLERS
        }
    }

    override fun getHandlers(): HandlerList {
        return HANDLERS
    }
}
