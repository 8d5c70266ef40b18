/*
 * Turns skyblock API experience events into quest progress. Gain and loss events pass their amount
 * to processExperienceEvent, which credits the experience objective matching that direction.
 * Level-ups add one point to the objective that findFirstLevelObjective returns. Both managers are
 * read from ComponentsManager when the listener is built, and users with no quest data are
 * skipped.
 */
package com.evberen.questscore.listeners.listener

import com.justxdude.skyblockapi.api.levels.LevelUpEvent
import com.justxdude.skyblockapi.api.xp.UserGainXpEvent
import com.justxdude.skyblockapi.api.xp.UserLoseXpEvent
import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.ObjectivesManager
import com.evberen.questscore.objectives.objective.ExperienceObjective
import com.evberen.questscore.objectives.objective.ExperienceObjectiveType
import com.evberen.questscore.users.QuestUsersManager
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener

class ExperienceQuestListener : Listener {
    private val components = ComponentsManager.getInstance()
    private val objectivesManager: ObjectivesManager = components.objectivesManager
    private val usersManager: QuestUsersManager = components.usersManager

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onExperienceGain(e: UserGainXpEvent) {
        processExperienceEvent(e.user, ExperienceObjectiveType.GAIN, e.amount)
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onExperienceLose(e: UserLoseXpEvent) {
        processExperienceEvent(e.user, ExperienceObjectiveType.LOSE, e.amount)
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onLevelUp(e: LevelUpEvent) {
        val questUser = usersManager.getUser(e.user.uniqueId) ?: return
        // join waits for findFirstLevelObjective's result on the thread that fired the event; a
        // null result ends the handler.
        val obj = questUser.findFirstLevelObjective()?.join() ?: return

        // Each LevelUpEvent adds a single point.
        obj.addProgress(1)
    }

    private fun processExperienceEvent(u: User, experienceObjectiveType: ExperienceObjectiveType, amount: Int) {
        val questUser = usersManager.getUser(u.uniqueId) ?: return
        val objective = questUser.findFirstObjective(ExperienceObjective::class.java) {
            it.experienceObjectiveType == experienceObjectiveType
        }

        // Progress grows by the event's amount; for example, a gain event of 25 adds 25 to a GAIN
        // objective.
        objective?.addProgress(amount)
    }
}
