/*
 * Lazily builds an available, inactive quest's admin icon, handing the edited player's quest user
 * to toAdminItemStack on each call.
 */
package com.evberen.questscore.guis.admin

import com.evberen.questscore.quests.inactive.InactiveQuest
import org.bukkit.inventory.ItemStack

internal class AvailableQuestAdminItem(
    private val quest: InactiveQuest,
    private val gui: QuestsEditGUI
) : () -> ItemStack {
    override fun invoke(): ItemStack = quest.toAdminItemStack(gui.questsUserTarget)
}
