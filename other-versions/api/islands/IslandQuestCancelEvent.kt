/*
 * Bukkit event carrying a quest cancelled on a quest island, plus who cancelled it; canceller
 * defaults to null, so the event can be created without a user. All instances share one static
 * HandlerList.
 */
package com.evberen.questscore.api.islands

import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.islands.QuestIsland
import com.evberen.questscore.quests.quest.Quest
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

class IslandQuestCancelEvent(val canceller: User? = null, val questIsland: QuestIsland, val quest: Quest): Event() {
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
