/*
 * A single shared, stateless click action that closes the clicking player's GUI through
 * GUIManager.
 */
package com.evberen.questscore.guis.admin

import com.github.supergluelib.guis.GUI
import com.github.supergluelib.guis.GUIManager

internal object CloseGUIClickAction : (GUI.ClickData) -> Unit {
    override fun invoke(clickData: GUI.ClickData) {
        GUIManager.closeGui(clickData.player)
    }
}
