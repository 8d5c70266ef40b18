/*
 * Admin button action that replaces the edited player's daily quests with a set generated for
 * their level. It then notifies both players and reopens the editor on the same page.
 */
package com.evberen.questscore.guis.admin

import com.github.supergluelib.guis.GUI
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured

internal class NewDailyQuestsClickAction(
    private val gui: QuestsEditGUI
) : (GUI.ClickData) -> Unit {
    override fun invoke(clickData: GUI.ClickData) {
        val user = gui.questsUserTarget
        // join blocks the calling thread until generation finishes, so the new quests are given
        // before the messages are sent and the GUI reopens.
        val list = gui.questsManager.generateDailyQuests(gui.target.getLevel()).join()
        user.giveNewDailyQuests(list)
        gui.admin.sendColoured(
            "&aSuccessfully generated new daily quests for ${gui.target.getName()}!"
        )
        gui.target.sendColoured(
            "&a${gui.admin.getName()} generated new daily quests for you."
        )
        QuestsEditGUI(
            gui.admin,
            gui.target,
            gui.questsUserTarget,
            gui.questType,
            gui.page
        ).open(clickData.player)
    }
}
