/*
 * Builds a 54-slot weekly quests menu with a black border. It places the user's active weekly
 * quests (28 per page) first, then weekly quests the user can still take, each in the next free
 * slot. Clicking an active quest removes it, and clicking an available one makes it active; both
 * then reopen the menu on the same page. Taking a quest is refused once the user has 5 active
 * quests.
 */
package com.evberen.questscore.guis

import com.github.supergluelib.guis.GUI
import com.github.supergluelib.guis.Panes
import com.github.supergluelib.guis.getNextAvailableSlot
import com.github.supergluelib.guis.setBorder
import com.justxdude.networkapi.util.PageUtil
import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.quests.QuestsManager
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.users.QuestUser
import org.bukkit.inventory.Inventory

class WeeklyQuests(val user: QuestUser, val apiUser: User, val page: Int) : GUI() {

    /**
     * The manager instance is read once, when the menu is constructed.
     */
    val questsManager = QuestsManager.getInstance()

    override fun generateInventory(): Inventory {
        return createInventory(
            "Weekly Quests",
            54
        ) { inventory ->
            inventory.setBorder(Panes.BLACK)
            // Only WEEKLY quests are shown here, although activeQuests holds quests of every type.
            val activeWeeklyQuests = user.activeQuests.filter { it.questType == QuestType.WEEKLY }
            val activeQuests = PageUtil.getPageItems(activeWeeklyQuests, page, 28)
            activeQuests.forEach { quest -> inventory.setDynamicButton(inventory.getNextAvailableSlot()) { quest.toItemStack(user) }.onClick { user.removeActiveQuest(quest, apiUser); WeeklyQuests(user, apiUser, page).open(it.player) } }

            // A candidate is kept only if it is not already active, not in finishedQuests, and
            // neither NORMAL nor DAILY.
            val inactiveQuests = questsManager.getQuests(user.weeklyQuests.toHashSet()).filter { !user.activeQuests.any {
                    a -> a.uniqueId == it.uniqueId } &&
                            !user.finishedQuests.containsKey(it.uniqueId) &&
                            it.questType != QuestType.NORMAL && it.questType != QuestType.DAILY
            }
            // The remaining space on the page goes to quests that can still be taken
            val questsToTake = PageUtil.getPageItems(inactiveQuests, page, 28 - activeQuests.size)
            questsToTake.forEach { quest ->
                inventory.setDynamicButton(inventory.getNextAvailableSlot()) {
                    quest.toItemStack(
                        user
                    )
                }
                    .onClick {
                        // The limit of 5 counts every active quest, not just weekly ones.
                        if (user.activeQuests.size >= 5) {
                            apiUser.sendColoured("&cYou can't take more than 5 quests.")
                            return@onClick
                        }
                        // The quest is looked up again by uniqueId; if the manager no longer has
                        // it, the click does nothing.
                        val questBy =
                            questsManager.getQuestBy(quest.uniqueId) ?: return@onClick
                        user.giveActiveQuest(questBy)
                        WeeklyQuests(user, apiUser, page).open(it.player)
                    }
            }
        }
    }
}
