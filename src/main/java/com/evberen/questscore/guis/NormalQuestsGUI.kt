/*
 * Builds a 54-slot, paged quest menu for one player with 28 entries per page. It lists the
 * player's normal active quests first, then given quests that are neither active nor finished and
 * not weekly or daily, then finished quests. Clicking an active quest removes it, and clicking an
 * inactive one takes it while fewer than five quests are active. Each click reopens a new GUI on
 * the same page, so the lists are rebuilt from the current QuestUser state. Finished quests only
 * display, and arrows at slots 51 and 47 open the next or previous page when that page has
 * entries.
 */
package com.evberen.questscore.guis

import com.github.supergluelib.foundation.util.ItemBuilder
import com.github.supergluelib.guis.GUI
import com.github.supergluelib.guis.GUIManager
import com.github.supergluelib.guis.Panes
import com.github.supergluelib.guis.getNextAvailableSlot
import com.github.supergluelib.guis.setBorder
import com.justxdude.networkapi.util.PageUtil
import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.quests.QuestsManager
import com.evberen.questscore.quests.inactive.InactiveQuest
import com.evberen.questscore.quests.quest.FinishedQuest
import com.evberen.questscore.quests.quest.Quest
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.users.QuestUser
import org.bukkit.Material
import org.bukkit.enchantments.Enchantment
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack

class NormalQuestsGUI(private val user: QuestUser,
                      private val apiUser: User,
                      private val page: Int): GUI() {
    private val questsManager = QuestsManager.instance

    override fun generateInventory(): Inventory {
        return createInventory("Quests", 54) { inventory ->
            inventory.setBorder(Panes.BLACK)
            inventory.setItem(4, information)
            this.setButton(inventory, 0, closeGUIItem) { event -> GUIManager.closeGui(event.player) }
            this.setButton(inventory, 8, closeGUIItem) { event -> GUIManager.closeGui(event.player) }

            // Only NORMAL active quests are listed here, so active weekly or daily quests never
            // appear in this menu.
            val normalActive = user.activeQuests.filter { quest -> quest.questType == QuestType.NORMAL }

            // given quests that are neither active nor finished, excluding weekly and daily ones
            val inactive = questsManager.getQuests(user.givenQuests.toHashSet()).filter{ quest -> !user.activeQuests.any { it.uniqueId == quest.uniqueId} && !user.finishedQuests.containsKey(quest.uniqueId) && quest.questType != QuestType.WEEKLY && quest.questType != QuestType.DAILY }

            // The order of this list sets the display order: active quests, then inactive ones,
            // then finished ones.
            val quests = normalActive.plus(inactive).plus(user.finishedQuests.values)
            val pageQuests = PageUtil.getPageItems(quests, page, 28)

            // Slots are taken in order by getNextAvailableSlot, and the border already fills the
            // outer slots, so entries land in the inner area.
            pageQuests.filterIsInstance<Quest>().forEach { quest ->
                setDynamicButton(inventory, inventory.getNextAvailableSlot()) { quest.toItemStack(user) }.onClick { event ->
                    user.removeActiveQuest(quest, apiUser)
                    NormalQuestsGUI(user, apiUser, page).open(event.player)
                }
            }

            pageQuests.filterIsInstance<InactiveQuest>().forEach { quest ->
                setDynamicButton(inventory, inventory.getNextAvailableSlot()) { quest.toItemStack(user) }.onClick { event ->
                    if (user.activeQuests.size >= 5) {
                        apiUser.sendColoured("&cYou can't take more than 5 quests.")
                        return@onClick
                    }
                    // The inactive entry is looked up again by id to get a full quest, and the
                    // click does nothing if the manager has no quest with that id.
                    val q = questsManager.getQuestBy(quest.uniqueId) ?: return@onClick
                    user.giveActiveQuest(q)
                    NormalQuestsGUI(user, apiUser, page).open(event.player)
                }
            }

            pageQuests.filterIsInstance<FinishedQuest>().forEach { quest ->
                this.setButton(inventory, inventory.getNextAvailableSlot(), quest.toItemStack()) {
                    //do nothing
                }
            }

            // The next-page arrow appears only when the following page has entries, and clicking
            // it builds a new GUI for page + 1.
            if(PageUtil.getPageItems(quests, page + 1, 28).isNotEmpty())
                this.setGUIButton(inventory, 51, this.changePageItem(true)) {NormalQuestsGUI(user, apiUser, page + 1)}
            // Page 1 gets no previous arrow, so building stops before that check.
            if (page == 1)
                return@createInventory

            if(PageUtil.getPageItems(quests, page - 1, 28).isNotEmpty())
                this.setGUIButton(inventory, 47, this.changePageItem(false)) {NormalQuestsGUI(user, apiUser,  page - 1)}
        }
    }

    /**
     * The arrow uses a hidden enchant for a glint, and its lore names the target page, page + 1 or
     * page - 1.
     */
    private fun changePageItem(isNext: Boolean) = ItemBuilder(Material.ARROW, "&a${if(isNext) "Next" else "Previous"} Page", 1)
        .addEnchant(Enchantment.DURABILITY, 1)
        .hideEnchants(true)
        .addLore("&7Click to go to &epage ${if (isNext) page + 1 else page - 1}&7.")
        .build()


    companion object {
        // The companion holds one shared exit item, which is placed in both top corners.
        val closeGUIItem: ItemStack =
            ItemBuilder(Material.OAK_FENCE_GATE, "&cExit").lore(listOf("&7Click to close this GUI.")).build()
        val information: ItemStack = ItemBuilder(Material.PAINTING, "&aInformation")
            .lore(listOf("&7This is quests GUI", "&7It's designed to be very simple,", "&7if you have any suggestions regarding", "&7this gui, please leave us a feedback!"))
            .build()
    }
}
