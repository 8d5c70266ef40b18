/*
 * Bukkit event carrying an island and the quest it finished; @JvmStatic exposes getHandlerList as
 * a static method, which Bukkit expects of every event class.
 */
package com.evberen.questscore.api.islands

import com.justxdude.islandcore.islands.Island
import com.evberen.questscore.quests.quest.Quest
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

class IslandQuestFinishEvent(val island: Island, val quest: Quest): Event() {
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
