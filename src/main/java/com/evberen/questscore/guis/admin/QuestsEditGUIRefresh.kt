/*
 * Rebuilds a QuestsEditGUI with the same admin, target, quest user, quest type and page each time
 * it is invoked.
 */
package com.evberen.questscore.guis.admin

import com.github.supergluelib.guis.GUI

internal class QuestsEditGUIRefresh(
    private val gui: QuestsEditGUI
) : () -> GUI {
    override fun invoke(): GUI = QuestsEditGUI(
        gui.admin,
        gui.target,
        gui.questsUserTarget,
        gui.questType,
        gui.page
    )
}
