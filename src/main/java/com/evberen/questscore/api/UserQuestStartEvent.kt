/*
 * An event carrying a quest and a possibly null user. Its one HandlerList is exposed through
 * getHandlers and a @JvmStatic getHandlerList, which Bukkit finds reflectively.
 */
package com.evberen.questscore.api

import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.quests.quest.Quest
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

class UserQuestStartEvent(val user: User?, val quest: Quest): Event() {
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
