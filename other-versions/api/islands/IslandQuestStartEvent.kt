/*
 * Bukkit event carrying an island, the island quest started on it and the user who started it;
 * every instance hands Bukkit the same companion HandlerList.
 */
package com.evberen.questscore.api.islands

import com.justxdude.islandcore.islands.Island
import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.quests.islands.IslandQuest
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

class IslandQuestStartEvent(val island: Island, val quest: IslandQuest, val startedBy: User): Event() {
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
