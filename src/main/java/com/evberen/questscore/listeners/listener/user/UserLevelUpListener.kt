/*
 * Reacts to skyblock level-ups with two handlers on the same event: one unlocks quest categories
 * and announces them, the other grants fixed ranges of quest ids. Both read the level from the
 * user after the event, act only on exact level matches, and return early when no quest user is
 * loaded.
 */
package com.evberen.questscore.listeners.listener.user

import com.justxdude.skyblockapi.api.levels.LevelUpEvent
import com.justxdude.skyblockapi.user.UserExtensions
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.quests.QuestsManager

import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener

class UserLevelUpListener : Listener {

    private val components = ComponentsManager.getInstance()
    private val usersManager = components.usersManager
    private val questsManager: QuestsManager = QuestsManager.getInstance()


    /**
     * Runs even for cancelled level-ups, unlike the reward handler below, which skips them.
     */
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = false)
    fun onLevelUp(e: LevelUpEvent) {
        val user = e.user
        val newLevel = user.level
        val questUser = usersManager.getUser(user.uniqueId) ?: return

        when(newLevel) {
            5 -> {
                // join() waits for the generated daily quests before they are handed to the user.
                // Level 15 only sends a message and grants no quests here.
                questUser.giveNewDailyQuests(questsManager.generateDailyQuests(newLevel).join())

                UserExtensions.sendColoured(user, "&aYou've just unlocked &9Daily Quests&a! Congratulations!")
            }
            10 -> {
                questUser.giveNewWeeklyQuests(questsManager.generateWeeklyQuests(newLevel).join())

                UserExtensions.sendColoured(user, "&aYou've just unlocked &bWeekly Quests&a! Congratulations!")
            }
            15 -> {
                UserExtensions.sendColoured(user, "&aYou've just unlocked &6Challenges&a! Congratulations!")
            }
        }
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    fun onLevelUpRewardReceive(e: LevelUpEvent) {
        val user = e.user
        val newLevel = user.level
        val questUser = usersManager.getUser(user.uniqueId) ?: return

        // Ranges are inclusive. For example, level 10 gives ids 30 to 40, which is eleven ids, so
        // the message says 11 new quests. Any other level yields an empty list and nothing
        // happens.
        val questsBasedOnLevel = when {
            newLevel == 5 -> (20..29).toList()
            newLevel == 10 -> (30..40).toList()
            newLevel == 13 -> (50..60).toList()
            newLevel == 16 -> (70..83).toList()
            else -> emptyList()
        }

        if (questsBasedOnLevel.isEmpty()) return

        for (id in questsBasedOnLevel)
            questUser.giveQuestById(id)

        UserExtensions.sendColoured(user, "&aYou've received &6${questsBasedOnLevel.size} new quests&a!")
    }
}
