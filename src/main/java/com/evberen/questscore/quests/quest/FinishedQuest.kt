/*
 * Records that the quest with a given id was completed and when, and turns that record into an
 * inventory icon for players or for admins. Both icons look up the quest's title through
 * QuestsManager by id and show how long ago the stored timestamp was.
 */
package com.evberen.questscore.quests.quest

import com.github.supergluelib.foundation.util.ItemBuilder
import com.justxdude.islandcore.utils.toTimeAgo
import com.evberen.questscore.quests.QuestsManager
import org.bukkit.Material
import org.bukkit.inventory.ItemStack

class FinishedQuest(val id: Int, val time: Long = System.currentTimeMillis()) {
    fun toItemStack(): ItemStack {
        // The id must resolve to a quest in QuestsManager; if no quest is found, the non-null
        // assertion throws.
        val builder = ItemBuilder(
            Material.BLACK_WOOL,
            QuestsManager.instance.getQuestBy(this.id)?.title!!,
            1
        )
        return builder.addLore(
            "&aFinished ${time.toTimeAgo()} ago...",
        ).build()
    }

    fun toAdminItemStack(): ItemStack {
        val builder = ItemBuilder(
            Material.BLACK_WOOL,
            QuestsManager.instance.getQuestBy(this.id)?.title!!,
            1
        )
        return builder.addLore(
            "&aFinished ${time.toTimeAgo()} ago...",
            "&7 ",
            "&eLeft-click&7 to remove this quest from",
            "&7the finished ones and",
            "&7add to available quests.",
            "&7",
            "&eRight-click &8to remove this quest from",
            "&8the finished ones and activate it.",
        ).build()
    }
}
