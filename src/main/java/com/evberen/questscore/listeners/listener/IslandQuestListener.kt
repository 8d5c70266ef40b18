/*
 * Adds one point to a player's island objective whenever their island home changes.
 * onIslandHomeChange hands the event's user and CHANGE_HOME to processEvent. processEvent resolves
 * the quest user by unique id, skips players without one, and advances the first IslandObjective
 * of that type.
 */
package com.evberen.questscore.listeners.listener

import com.justxdude.islandcore.api.IslandHomeChangeEvent
import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.IslandObjective
import com.evberen.questscore.objectives.objective.IslandObjectiveType
import com.evberen.questscore.users.QuestUsersManager
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener

class IslandQuestListener :Listener{

    private val usersManager: QuestUsersManager = ComponentsManager.getInstance().usersManager

    /**
     * ignoreCancelled = false means a cancelled home change is still counted.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onIslandHomeChange(e: IslandHomeChangeEvent){
        processEvent(e.user, IslandObjectiveType.CHANGE_HOME)
    }

    private fun processEvent(user: User, type: IslandObjectiveType){
        val u = usersManager.getUser(user.uniqueId)?:return
        val obj = u.findFirstObjective(IslandObjective::class.java){
            it.islandObjectiveType == type
        }
        obj?.addProgress(1)
    }
}
