/*
 * Handles an admin's click on an available quest in the quest editor. Left click reloads the quest
 * by removing it from the given quests and giving it again by ID. Right click activates it, capped
 * at five active quests. Either shift click moves it straight to the finished quests. Each acting
 * branch reopens a fresh editor on the same page, then tells both the admin and the target player
 * what changed.
 */
package com.evberen.questscore.guis.admin

import com.github.supergluelib.guis.GUI
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.quests.inactive.InactiveQuest
import com.evberen.questscore.quests.quest.FinishedQuest
import org.bukkit.event.inventory.ClickType

internal class AvailableQuestClickAction(
    private val gui: QuestsEditGUI,
    private val quest: InactiveQuest
) : (GUI.ClickData) -> Unit {
    override fun invoke(clickData: GUI.ClickData) {
        when (clickData.clickType) {
            ClickType.LEFT -> {
                // The entry is removed from givenQuests and then given again under the same ID,
                // which the messages below report as a reload.
                gui.questsUserTarget.givenQuests.remove(quest.uniqueId)
                gui.questsUserTarget.giveQuestById(quest.uniqueId)
                QuestsEditGUI(
                    gui.admin,
                    gui.target,
                    gui.questsUserTarget,
                    gui.questType,
                    gui.page
                ).open(clickData.player)
                gui.admin.sendColoured(
                    "&aYou have successfully reloaded a quest " +
                            "(ID ${quest.uniqueId}) for ${gui.target.getName()}."
                )
                gui.target.sendColoured(
                    "&7${gui.admin.getName()} reloaded quest (ID " +
                            "${quest.uniqueId}) for you."
                )
            }
            ClickType.RIGHT -> {
                // With five or more active quests the click only warns the admin. For example, at
                // 5 active, 5 >= 5 blocks activation and no GUI reopens.
                if (gui.questsUserTarget.activeQuests.size >= 5) {
                    gui.admin.sendColoured("&cThis player can't take more than 5 quests.")
                    return
                }
                // If the manager has no quest for this ID, the click ends silently, with no
                // changes and no messages.
                val q = gui.questsManager.getQuestBy(quest.uniqueId) ?: return
                gui.questsUserTarget.giveActiveQuest(q)
                QuestsEditGUI(
                    gui.admin,
                    gui.target,
                    gui.questsUserTarget,
                    gui.questType,
                    gui.page
                ).open(clickData.player)
                gui.admin.sendColoured(
                    "&aYou have successfully activated a quest " +
                            "(ID ${quest.uniqueId}) for ${gui.target.getName()}."
                )
                gui.target.sendColoured(
                    "&7${gui.admin.getName()} activated a quest " +
                            "(ID ${quest.uniqueId}) for you."
                )
            }
            ClickType.SHIFT_LEFT,
            ClickType.SHIFT_RIGHT -> {
                gui.questsUserTarget.givenQuests.remove(quest.uniqueId)
                // putIfAbsent keeps an existing finished record for this ID instead of overwriting
                // it.
                gui.questsUserTarget.finishedQuests.putIfAbsent(
                    quest.uniqueId,
                    FinishedQuest(quest.uniqueId)
                )
                QuestsEditGUI(
                    gui.admin,
                    gui.target,
                    gui.questsUserTarget,
                    gui.questType,
                    gui.page
                ).open(clickData.player)
                gui.admin.sendColoured(
                    "&aYou have successfully moved the available quest " +
                            "(ID ${quest.uniqueId}) to the finished ones for ${gui.target.getName()}."
                )
                gui.target.sendColoured(
                    "&7${gui.admin.getName()} moved one of your available quests " +
                            "(ID ${quest.uniqueId}) to the finished ones."
                )
            }
            else -> {}
        }
    }
}
