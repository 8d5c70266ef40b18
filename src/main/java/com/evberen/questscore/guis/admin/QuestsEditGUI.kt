/*
 * Builds a 54-slot admin inventory that shows one player's quests of a single type and lets an
 * admin change them. generateInventory puts the player's active quests, then their assigned but
 * unstarted quests, and for NORMAL also their finished quests into one list. It shows that list 28
 * entries per page. The quest buttons fill slots through getNextAvailableSlot, after the border
 * and the fixed buttons are in place. Clicking a finished quest changes the target's QuestUser and
 * then opens a new QuestsEditGUI on the same page, and the page arrows build new instances with
 * page plus or minus one.
 */
package com.evberen.questscore.guis.admin

import com.github.supergluelib.foundation.util.ItemBuilder
import com.github.supergluelib.guis.GUI
import com.github.supergluelib.guis.GUIManager
import com.github.supergluelib.guis.Panes
import com.github.supergluelib.guis.getNextAvailableSlot
import com.github.supergluelib.guis.setBorder
import com.justxdude.islandcore.utils.getFormattedName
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
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack

/**
 * admin gets the confirmation messages and target gets the notices, while questsUserTarget is the
 * data that clicks change. page is treated as 1 for the first page, since no previous arrow is
 * built there.
 */
class QuestsEditGUI(
    internal val admin: User,
    internal val target: User,
    internal val questsUserTarget: QuestUser,
    val questType: QuestType,
    internal val page: Int
) : GUI() {

    /**
     * Looked up once for each GUI instance and used both to resolve quest ids and to look up
     * quests on right-click.
     */
    internal val questsManager = QuestsManager.getInstance()

    /**
     * These items are built once and shared by every QuestsEditGUI, so none of them may carry
     * per-player text.
     */
    companion object {

        val resetDailyItem: ItemStack = ItemBuilder(Material.GREEN_DYE, "&7Give new daily quests")
            .lore(listOf("&8Click to give new", "&8daily quests for this player."))
            .addEnchant(Enchantment.DURABILITY, 1)
            .hideEnchants(true)
            .build()

        val resetWeeklyItem: ItemStack = ItemBuilder(Material.GREEN_DYE, "&7Give new weekly quests")
            .lore(listOf("&8Click to give new", "&8weekly quests for this player."))
            .addEnchant(Enchantment.DURABILITY, 1)
            .hideEnchants(true)
            .build()

        val closeGUIItem: ItemStack = ItemBuilder(Material.OAK_FENCE_GATE, "&cExit")
            .lore(listOf("&7Click to close this GUI."))
            .build()


        val information: ItemStack = ItemBuilder(Material.PAINTING, "&aInformation")
            .lore(listOf("&7This GUI is created to help us", "&7manage quests of our players."))
            .build()
    }

    override fun generateInventory(): Inventory {
        // 54 slots are six rows of nine. A full border takes 9 + 9 + 4 × 2 = 26 slots, which
        // leaves the 28 inner slots used as the page size below.
        return createInventory("Editing ${target.name}'s ${questType.getFormattedName()} Quests.",54) {
            setBorder(Panes.RED)

            setButton(0, closeGUIItem) { GUIManager.closeGui(player) }
            // Both top corners show the same exit item. Slot 0 closes through GUIManager, while
            // slot 8 uses CloseGUIClickAction.
            setButton(8, closeGUIItem, CloseGUIClickAction)

            // For any type other than NORMAL the information item moves to slot 5.
            val informationSlot = if (questType == QuestType.NORMAL) 4 else 5
            setButton(informationSlot, information, NoClickAction)

            if (questType == QuestType.DAILY) {
                setGUIButton(3, resetDailyItem, QuestsEditGUIRefresh(this@QuestsEditGUI)).onClick(NewDailyQuestsClickAction(this@QuestsEditGUI))
            } else if (questType == QuestType.WEEKLY) {
                setGUIButton(3, resetWeeklyItem, QuestsEditGUIRefresh(this@QuestsEditGUI)).onClick(NewWeeklyQuestsClickAction(this@QuestsEditGUI))
            }


            val activeQuests = questsUserTarget.activeQuests.filter { it.questType == questType }
            // The pool of assigned ids depends on the type, and any type other than NORMAL or
            // DAILY reads weeklyQuests.
            val questIds = when(questType) {
                QuestType.NORMAL -> questsUserTarget.givenQuests.toHashSet()
                QuestType.DAILY -> questsUserTarget.dailyQuests.toHashSet()
                else -> questsUserTarget.weeklyQuests.toHashSet()
            }

            // Quests of this type that are neither active nor finished yet
            val availableQuests = questsManager.getQuests(questIds)
                .filter { quest ->
                questsUserTarget.activeQuests.none { it.uniqueId == quest.uniqueId } &&
                        !questsUserTarget.finishedQuests.containsKey(quest.uniqueId) &&
                        quest.questType == questType }
            // Finished quests are shown (and take page places) in the normal quests only
            val dynamicContent: List<Any> = activeQuests + availableQuests + if (questType == QuestType.NORMAL) questsUserTarget.finishedQuests.values else emptyList()

            // Asks PageUtil for this page's slice of 28. The filters below then sort that slice by
            // kind, keeping the order of the list.
            val pageQuests = PageUtil.getPageItems(dynamicContent, page, 28)
            pageQuests.filterIsInstance<Quest>().forEach { content ->
                setDynamicButton(getNextAvailableSlot(), ActiveQuestAdminItem(content)).onClick(ActiveQuestClickAction(this@QuestsEditGUI, content))
            }
            pageQuests.filterIsInstance<InactiveQuest>().forEach { content ->
                setDynamicButton(getNextAvailableSlot(), AvailableQuestAdminItem(content, this@QuestsEditGUI)).onClick(AvailableQuestClickAction(this@QuestsEditGUI, content))
            }
            if (questType == QuestType.NORMAL) {
                pageQuests.filterIsInstance<FinishedQuest>().forEach { content ->
                    setGUIButton(getNextAvailableSlot(), content.toAdminItemStack()) { QuestsEditGUI(admin, target, questsUserTarget, questType, page) }.onClick {
                        // A left click puts the finished quest back among the available ones. Any
                        // other click type makes it active right away.
                        if (clickType == ClickType.LEFT) {
                            questsUserTarget.finishedQuests.remove(content.id)
                            questsUserTarget.giveQuestById(content.id)
                            QuestsEditGUI(admin, target, questsUserTarget, questType, page).open(player)

                            admin.sendColoured("&aYou have successfully removed the finished quest (ID ${content.id}) from " +
                                    "${target.name}'s quests and added it to the list of available quests.")
                            target.sendColoured("&7${admin.name} removed your finished quest (ID ${content.id}) and added it to the list of available quests.")
                        } else {
                            // The limit of 5 active quests is checked before anything is changed,
                            // so a player who is already full keeps the finished entry.
                            if (questsUserTarget.activeQuests.size >= 5) {
                                admin.sendColoured("&cThis player can't take more than 5 quests.")
                                return@onClick
                            }
                            // If the manager knows no quest with this id, the click ends quietly
                            // and the finished entry stays.
                            val quest = questsManager.getQuestBy(content.id) ?: return@onClick
                            questsUserTarget.finishedQuests.remove(content.id)
                            questsUserTarget.giveActiveQuest(quest)
                            QuestsEditGUI(admin, target, questsUserTarget, questType, page).open(player)

                            admin.sendColoured("&aYou have successfully removed the finished quest (ID ${quest.uniqueId}) from " +
                                    "${target.name}'s quests and activated it.")
                            target.sendColoured("&7${admin.name} removed your finished quest (ID ${quest.uniqueId}) and activated it.")
                        }
                    }
                }
            }

            // The next-page arrow appears only when the following slice of 28 is not empty.
            if (PageUtil.getPageItems(dynamicContent, page + 1, 28).isNotEmpty()) {
                setGUIButton(51, changePageItem(true)) { QuestsEditGUI(admin, target, questsUserTarget, questType, page + 1) }
            }
            // Page 1 has no previous page, so building stops here. The return only leaves the
            // builder block.
            if (page == 1) return@createInventory
            if (PageUtil.getPageItems(dynamicContent, page - 1, 28).isNotEmpty()) {
                setGUIButton(47, changePageItem(false)) { QuestsEditGUI(admin, target, questsUserTarget, questType, page - 1) }
            }
        }
    }


    /**
     * Label and lore come from the current page. On page 3, for example, the next arrow reads
     * "page 4" and the previous arrow reads "page 2".
     */
    private fun changePageItem(isNext: Boolean): ItemStack {
        return ItemBuilder(Material.ARROW, "&a${if (isNext) "Next" else "Previous"} Page", 1)
            .addEnchant(Enchantment.DURABILITY, 1)
            .hideEnchants(true)
            .addLore("&7Click to go to &epage ${if (isNext) page + 1 else page - 1}&7.")
            .build()
    }
}
