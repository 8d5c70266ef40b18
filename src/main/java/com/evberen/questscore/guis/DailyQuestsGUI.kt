/*
 * Builds a paged 54-slot daily-quest menu with a black border: the user's active daily quests are
 * shown first, then available daily quests fill the remaining slots. Clicking an active quest
 * removes it, and clicking an offered quest starts it unless the user already holds five active
 * quests. Each click opens a new DailyQuestsGUI on the same page, so the menu is rebuilt from
 * current state.
 */
package com.evberen.questscore.guis

import com.github.supergluelib.guis.GUI
import com.github.supergluelib.guis.getNextAvailableSlot
import com.github.supergluelib.guis.setBorder
import com.github.supergluelib.guis.Panes
import com.justxdude.networkapi.util.PageUtil
import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.quests.QuestsManager
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.users.QuestUser
import org.bukkit.inventory.Inventory

class DailyQuestsGUI(
    private val user: QuestUser,
    private val apiUser: User,
    private val page: Int
) : GUI() {

    private val questsManager = QuestsManager.getInstance()

    override fun generateInventory(): Inventory {
        return createInventory("Daily Quests", 54) {
            setBorder(Panes.BLACK)

            // Only DAILY quests are kept from the active list before paging, 28 per page to fit
            // the interior slots.
            val activeQuests = PageUtil.getPageItems(user.activeQuests.filter { quest -> quest.questType == QuestType.DAILY },page,28)
            for (quest in activeQuests) {
                setDynamicButton(getNextAvailableSlot(), {quest.toItemStack(user)}).onClick {
                    user.removeActiveQuest(quest, apiUser)
                    DailyQuestsGUI(user, apiUser, page).open(it.player)
                }
            }

            // Candidates come from the user's daily quest ids, minus active, finished, NORMAL and
            // WEEKLY quests.
            val quests = PageUtil.getPageItems(questsManager.getQuests(user.dailyQuests.toHashSet()).filter {
                val isActive = user.activeQuests.any { userActiveQuest -> userActiveQuest.uniqueId == it.uniqueId }

                !isActive
                    && !user.finishedQuests.containsKey(it.uniqueId)
                    && it.questType != QuestType.NORMAL
                    && it.questType != QuestType.WEEKLY
            },page,28-activeQuests.size)

            for (quest in quests) {
                setDynamicButton(getNextAvailableSlot(),{quest.toItemStack(user)}).onClick {
                    // This check counts all active quests of any type, so weekly or normal quests
                    // also use up the five places.
                    if (user.activeQuests.size >= 5) {
                        apiUser.sendColoured("&cYou can't take more than 5 quests.")
                        return@onClick
                    }
                    val questBy = questsManager.getQuestBy(quest.uniqueId) ?: return@onClick
                    user.giveActiveQuest(questBy)

                    DailyQuestsGUI(user, apiUser, page).open(it.player)
                }
            }
        }
    }
}
