/*
 * Turns island invitations and teleport requests into progress on invite objectives, one point per
 * event. Each handler settles an InviteObjectiveType and an action (SENT or ACCEPTED). For island
 * invitations the type comes from the invitation's type, and for teleports it is always
 * TO_TELEPORT. The handler then passes the crediting user to processEvent, which adds 1 to the
 * InviteObjective whose type and action both match. All handlers run at HIGHEST priority and are
 * also called for cancelled events.
 */
package com.evberen.questscore.listeners.listener

import com.justxdude.islandcore.api.invites.IslandInviteAcceptEvent
import com.justxdude.islandcore.api.invites.IslandInviteSendEvent
import com.justxdude.skyblockapi.api.teleports.TeleportationRequestAcceptEvent
import com.justxdude.skyblockapi.api.teleports.TeleportationRequestSendEvent
import com.justxdude.skyblockapi.invitations.Type
import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.asUser
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.InviteObjective
import com.evberen.questscore.objectives.objective.InviteObjectiveAction
import com.evberen.questscore.objectives.objective.InviteObjectiveType
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener

class InviteListener :Listener{

    private val usersManager = ComponentsManager.getInstance().usersManager

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onIslandInviteAccept(e: IslandInviteAcceptEvent){
        val inv = e.getInvitation()
        // The progress for an accepted invite goes to the player who sent it
        val user: User = inv.getInvitor().asUser()?:return
        // The when has no else branch, so it must cover every Type value; a new value needs a
        // branch here and in onIslandInviteSend.
        val invType = when(inv.type){
            Type.MEMBER -> InviteObjectiveType.TO_JOIN_ISLAND
            Type.COOP -> InviteObjectiveType.TO_COOP_ISLAND
            Type.VISIT -> InviteObjectiveType.TO_VISIT
        }
        processEvent(user, invType, InviteObjectiveAction.ACCEPTED)
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onIslandInviteSend(e: IslandInviteSendEvent){
        val inv = e.getInvitation()
        val invType = when(inv.type){
            Type.MEMBER -> InviteObjectiveType.TO_JOIN_ISLAND
            Type.COOP -> InviteObjectiveType.TO_COOP_ISLAND
            Type.VISIT -> InviteObjectiveType.TO_VISIT
        }
        processEvent(e.getUser(), invType, InviteObjectiveAction.SENT)
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onTeleportationRequestSend(e:TeleportationRequestSendEvent){
        processEvent(e.sender, InviteObjectiveType.TO_TELEPORT, InviteObjectiveAction.SENT)
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onTeleportationRequestAccept(e: TeleportationRequestAcceptEvent){
        // On acceptance the progress still goes to e.sender, the player who made the request, not
        // the one who accepted it.
        processEvent(e.sender, InviteObjectiveType.TO_TELEPORT, InviteObjectiveAction.ACCEPTED)
    }

    /**
     * Players with no quest user are skipped. Only the objective returned by findFirstObjective
     * gains progress, and nothing changes when none matches.
     */
    private fun processEvent(u: User, type: InviteObjectiveType, action: InviteObjectiveAction){
        val user = usersManager.getUser(u.uniqueId)?:return
        val obj = user.findFirstObjective(InviteObjective::class.java){
            it.inviteObjectiveType == type && it.inviteObjectiveAction == action
        }
        obj?.addProgress(1)
    }

}
