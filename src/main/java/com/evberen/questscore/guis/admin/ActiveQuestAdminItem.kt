/*
 * Lazily builds an active quest's admin icon, calling quest.toAdminItemStack anew on every
 * invocation.
 */
package com.evberen.questscore.guis.admin

import com.evberen.questscore.quests.quest.Quest
import org.bukkit.inventory.ItemStack

internal class ActiveQuestAdminItem(
    private val quest: Quest
) : () -> ItemStack {
    override fun invoke(): ItemStack = quest.toAdminItemStack()
}
