/*
 * Handles an admin's click on an active quest in the quest editor, choosing the change by click
 * type and then reopening a fresh editor on the same page. Left click deactivates the quest. Right
 * click finishes it. Any other click deactivates it, drops it from the given quests and records it
 * as finished.
 */
package com.evberen.questscore.guis.admin

import com.github.supergluelib.guis.GUI
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.quests.quest.FinishedQuest
import com.evberen.questscore.quests.quest.Quest
import org.bukkit.event.inventory.ClickType

internal class ActiveQuestClickAction(
    private val gui: QuestsEditGUI,
    private val quest: Quest
) : (GUI.ClickData) -> Unit {
    override fun invoke(clickData: GUI.ClickData) {
        when (clickData.clickType) {
            ClickType.LEFT -> {
                gui.questsUserTarget.removeActiveQuest(quest, gui.admin)
                gui.admin.sendColoured(
                    "&aYou have successfully deactivated a quest " +
                            "(ID ${quest.uniqueId}) for ${gui.target.getName()}."
                )
            }
            ClickType.RIGHT -> {
                // Only quest.finish() runs here, so this branch leaves the user's lists untouched.
                quest.finish()
                gui.admin.sendColoured(
                    "&aYou have successfully finished a quest " +
                            "(ID ${quest.uniqueId}) for ${gui.target.getName()}."
                )
            }
            else -> {
                gui.questsUserTarget.removeActiveQuest(quest, gui.admin)
                gui.questsUserTarget.givenQuests.remove(quest.uniqueId)
                // set replaces any finished entry already stored for this ID, unlike the
                // putIfAbsent used for available quests.
                gui.questsUserTarget.finishedQuests.set(
                    quest.uniqueId,
                    FinishedQuest(quest.uniqueId)
                )
                gui.admin.sendColoured(
                    "&aYou have successfully deactivated and put the quest (id " +
                            "${quest.uniqueId} to the finished list for " +
                            "${gui.target.getName()}."
                )
            }
        }
        // Every branch reaches this point, and a new QuestsEditGUI is built so the view shows the
        // changed lists.
        QuestsEditGUI(
            gui.admin,
            gui.target,
            gui.questsUserTarget,
            gui.questType,
            gui.page
        ).open(clickData.player)
    }
}
