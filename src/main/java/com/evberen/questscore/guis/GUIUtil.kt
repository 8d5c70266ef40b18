/*
 * Builds the shared exit item for GUIs: an oak fence gate whose name and lore come from the
 * player's translations of "exit" and "exit.info".
 */
package com.evberen.questscore.guis

import com.github.supergluelib.foundation.util.ItemBuilder
import com.evberen.questscore.utils.questsCoreTranslation
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

object GUIUtil {

    /**
     * Returns a close gui item
     */

    fun closeGUIItem(player: Player): ItemStack =
        ItemBuilder(Material.OAK_FENCE_GATE, questsCoreTranslation("exit", player)).lore(listOf(questsCoreTranslation("exit.info", player))).build()
}
