/*
 * Advances a player's ShardObjective when a ShardGainEvent fires, matching the objective by the
 * event's portal type and adding the gained amount as progress.
 */
package com.evberen.questscore.listeners.listener

import com.evberen.islandportals.api.shards.ShardGainEvent
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.ShardObjective
import com.evberen.questscore.users.QuestUsersManager
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener

class ShardObjectiveListener : Listener {

    /**
     * Captured once, when the listener is constructed.
     */
    private val usersManager: QuestUsersManager = ComponentsManager.getInstance().usersManager;

    @EventHandler
    fun onShardGain(event: ShardGainEvent) {
        processEvent(event);
    }

    private fun processEvent(event: ShardGainEvent) {

        // Players with no quest user record are ignored.
        val user = usersManager.getUser(event.user.uniqueId) ?: return;
        // Only an objective whose portalType equals the event's counts; with no match the gain is
        // dropped.
        val objective = user.findFirstObjective(ShardObjective::class.java) { objective -> objective.portalType == event.portalType } ?: return;
        objective.addProgress(event.amount);
    }

}
