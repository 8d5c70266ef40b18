/*
 * Converts portal events into PortalObjective progress. Place, join and assemble credit the single
 * acting user, while win and lose credit every player the portal holds when the event fires. Each
 * call goes to processEvent with an action type and the portal's type. processEvent advances by 1
 * the first objective where both values match. Every handler is called for cancelled events too,
 * and all but assemble run at HIGHEST priority.
 */
package com.evberen.questscore.listeners.listener

import com.justxdude.skyblockapi.user.User
import com.evberen.islandportals.api.PortalAssembleEvent
import com.evberen.islandportals.api.PortalJoinEvent
import com.evberen.islandportals.api.PortalLoseEvent
import com.evberen.islandportals.api.PortalPlaceEvent
import com.evberen.islandportals.api.PortalWinEvent
import com.evberen.islandportals.portals.PortalType
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.PortalObjective
import com.evberen.questscore.objectives.objective.PortalObjectiveType
import com.evberen.questscore.users.QuestUsersManager
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener

class PortalQuestListener :Listener{

    private val usersManager: QuestUsersManager = ComponentsManager.getInstance().usersManager

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onPortalPlace(e:PortalPlaceEvent){
        processEvent(e.user, PortalObjectiveType.PLACE, e.portal.type)
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onPortalJoin(e:PortalJoinEvent){
        processEvent(e.user, PortalObjectiveType.JOIN, e.portal.portalType)
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onPortalWin(e: PortalWinEvent){
        // Each player in the portal gets its own processEvent call. Players without a quest user
        // are skipped without affecting the rest.
        for(user in e.portal.getPlayers()){
            processEvent(user, PortalObjectiveType.WIN, e.portal.portalType)
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onPortalLose(e: PortalLoseEvent){
        for(user in e.portal.players){
            processEvent(user, PortalObjectiveType.LOSE, e.portal.portalType)
        }
    }

    /**
     * Runs at the default priority, unlike the other handlers here.
     */
    @EventHandler
    fun onPortalAssemble(e: PortalAssembleEvent){
        processEvent(e.user, PortalObjectiveType.ASSEMBLE, e.portalType)
    }

    /**
     * portalToFinish is compared with ==, so there is no wildcard: an objective for another portal
     * type never advances.
     */
    private fun processEvent(u: User, portalObjectiveType: PortalObjectiveType, portalType: PortalType){
        val user = usersManager.getUser(u.uniqueId)?:return
        val obj = user.findFirstObjective(PortalObjective::class.java){
            it.portalObjectiveType == portalObjectiveType && portalType == it.portalToFinish
        }
        obj?.addProgress(1)
    }

}
