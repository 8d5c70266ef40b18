/*
 * Credits NPC interaction objectives when a player interacts with a shop entity or a quest entity.
 * Both handlers reduce their event to the user, a name and the entity id. For shops the name comes
 * from the shop category, and for quest entities from the quest type. processEvent then advances
 * by 1 the first NPCInteractionObjective matching either value.
 */
package com.evberen.questscore.listeners.listener

import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.api.PlayerInteractQuestEntityEvent
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.NPCInteractionObjective
import com.evberen.shops.api.PlayerInteractShopEntityEvent
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener

class NPCInteractListener : Listener {

    private val components = ComponentsManager.getInstance()
    private val usersManager = components.usersManager

    @EventHandler
    fun onShopEntityInteract(event: PlayerInteractShopEntityEvent) {
        // Because the category name is used as the entity name, an objective naming a category
        // counts interactions with any entity of that category.
        processEvent(event.user, event.category.name, event.entityId)
    }

    @EventHandler
    fun onQuestEntityInteract(event: PlayerInteractQuestEntityEvent) {
        processEvent(event.user, event.questType.name, event.entityId)
    }

    private fun processEvent(user: User, entityName: String, entityId: Int) {
        val u = usersManager.getUser(user.uniqueId) ?: return
        // An objective matches either by entity id or by entity name
        val obj = u.findFirstObjective(NPCInteractionObjective::class.java) {
            it.entityId == entityId || it.entityName == entityName
        }
        obj?.addProgress(1)
    }
}
