/*
 * Credits WarpObjective progress when island warps are created, deleted, or have their item, name
 * or privacy changed. Every handler maps its event to a WarpObjectiveType and a privacy flag, and
 * processEvent adds 1 to the objective matching both. All handlers run at HIGHEST with
 * ignoreCancelled false, so cancelled warp events also count.
 */
package com.evberen.questscore.listeners.listener

import com.justxdude.islandcore.api.warps.IslandWarpCreateEvent
import com.justxdude.islandcore.api.warps.IslandWarpDeleteEvent
import com.justxdude.islandcore.api.warps.IslandWarpItemChangeEvent
import com.justxdude.islandcore.api.warps.IslandWarpNameChangeEvent
import com.justxdude.islandcore.api.warps.IslandWarpPrivacyChangeEvent
import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.WarpObjective
import com.evberen.questscore.objectives.objective.WarpObjectiveType
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener

class WarpQuestListener : Listener{
    private val usersManager = ComponentsManager.getInstance().usersManager;

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onWarpCreate(e: IslandWarpCreateEvent) {
        processEvent(e.user, e.warp.isPrivate, WarpObjectiveType.CREATE);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onWarpDelete(e: IslandWarpDeleteEvent) {
        // Deletion always reports isPrivate false, so only DELETE objectives with isPrivate false
        // can match, whatever the deleted warp's privacy.
        processEvent(e.user, false, WarpObjectiveType.DELETE);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onWarpChangeItem(e: IslandWarpItemChangeEvent) {
        processEvent(e.user, e.warp.isPrivate, WarpObjectiveType.CHANGE_ITEM);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onWarpChangeName(e: IslandWarpNameChangeEvent) {
        processEvent(e.user, e.warp.isPrivate, WarpObjectiveType.CHANGE_NAME);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onWarpPrivacyChange(e: IslandWarpPrivacyChangeEvent) {
        processEvent(e.user, e.warp.isPrivate, WarpObjectiveType.CHANGE_PRIVACY);
    }

    /**
     * The isPrivate flag is part of the key for every type, so objectives are split between
     * private and public warps.
     */
    private fun processEvent(u: User, isPrivate: Boolean, type: WarpObjectiveType) {
        val qU = usersManager.getUser(u.uniqueId) ?: return;
        // Both fields must match: a CREATE objective with isPrivate true ignores the creation of a
        // public warp.
        val objective = qU.findFirstObjective(WarpObjective::class.java) { wo: WarpObjective ->
            wo.isPrivate == isPrivate &&
                    wo.warpObjectiveType == type;
        } ?: return;
        objective.addProgress(1);
    }


}
