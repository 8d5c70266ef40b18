/*
 * A single shared click action for buttons that ignore clicks; invoking it does nothing.
 */
package com.evberen.questscore.guis.admin

import com.github.supergluelib.guis.GUI

internal object NoClickAction : (GUI.ClickData) -> Unit {
    override fun invoke(clickData: GUI.ClickData) {

    }
}
