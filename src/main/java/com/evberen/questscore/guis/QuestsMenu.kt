/*
 * Builds a 27-slot chest menu that sends a player to one of four quest lists, each behind a
 * condition. generateInventory draws a border from the shared pane item, puts the static info item
 * in slot 4, and registers buttons in slots 10, 12, 14 and 16. Each button's icon text is built
 * from the same condition that its click handler checks. Normal quests need at least one active,
 * given or finished quest, while the other three need apiUser.level of at least 5, 10 or 15. A
 * handler whose check fails returns without any message, so the lore is the player's only
 * feedback.
 */
package com.evberen.questscore.guis

import com.github.supergluelib.foundation.util.ItemBuilder
import com.github.supergluelib.guis.GUI
import com.github.supergluelib.guis.setBorder
import com.justxdude.networkapi.util.Utils
import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.users.QuestUser
import org.bukkit.Material
import org.bukkit.enchantments.Enchantment
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack

/**
 * user supplies the quest lists and refresh timestamps, and apiUser supplies the level that every
 * gate except the first compares against.
 */
class QuestsMenu(val user : QuestUser, private val apiUser : User) : GUI() {

    override fun generateInventory(): Inventory {
        return createInventory("Quests Menu", 27) {
            setBorder(it, panes)
            it.setItem(4, info)

            // Clicking does nothing when all three quest lists are empty, the same test that makes
            // normalQuests show its red line; otherwise page 1 opens for the clicking player.
            setGUIButton(it, 10, normalQuests()){ NormalQuestsGUI(user, apiUser, 1) }.onClick { event ->
                if (user.activeQuests.isEmpty() && user.givenQuests.isEmpty() && user.finishedQuests.isEmpty()) return@onClick
                NormalQuestsGUI(user, apiUser, 1).open(event.player)
            }
            setGUIButton(it, 12, dailyQuests()){ DailyQuestsGUI(user, apiUser, 1) }.onClick { event ->
                if (apiUser.level < 5) return@onClick
                DailyQuestsGUI(user, apiUser, 1).open(event.player)
            }
            setGUIButton(it, 14, weeklyQuests()){ NormalQuestsGUI(user, apiUser, 1) }.onClick { event ->
                if (apiUser.level < 10) return@onClick
                // The click opens WeeklyQuests on page 1 once the level is 10 or more.
                WeeklyQuests(user, apiUser, 1).open(event.player)
            }
            setGUIButton(it, 16, challenges()){ ChallengesGUI(user, apiUser, 1) }.onClick { event ->
                if (apiUser.level < 15) return@onClick
                ChallengesGUI(user, apiUser, 1).open(event.player)
            }

        }
    }




    /**
     * The lore ends with a different last line depending on the same emptiness test as the slot 10
     * handler, so a change to one needs a matching change to the other.
     */
    private fun normalQuests(): ItemStack {
        return ItemBuilder(Material.DIAMOND, "&aNormal Quests", 1)
            .addEnchant(Enchantment.DURABILITY, 1)
            .hideEnchants(true)
            .lore(listOf("&7You can unlock new quests by:",
                "&8- Completing quests,",
                "&7- Achieving higher levels.",
                " ",
                (if (user.activeQuests.isEmpty() && user.givenQuests.isEmpty() && user.finishedQuests.isEmpty()) "&cYou don't have any quests." else "&aClick To Open")
            )).build()
    }

    /**
     * Below level 5 the lore is four lines of unlock text; from level 5 up it also shows
     * user.lastDailyUpdate formatted by Utils.toDate.
     */
    private fun dailyQuests(): ItemStack {
        return ItemBuilder(Material.IRON_INGOT, "&9Daily Quests", 1)
            .addEnchant(Enchantment.DURABILITY, 1)
            .hideEnchants(true)
            .lore((
                if(apiUser.level < 5)
                    listOf("&7Daily Quests can be unlocked",
                            "&7By achieving 5th level.",
                    "",
                    "&cGain 5th level to get access.")
                else listOf("&7This quests are refreshed daily.",
                        "&7You can unlock more",
                        "&7(and harder) daily quests",
                        "&7By achieving higher level!",
                        " ",
                        "&7Last refresh: &b${Utils.toDate(user.lastDailyUpdate)}&7.",
                        " ",
                        "&aClick To Open"
                        )))
            .build()
    }

    /**
     * Same layout as dailyQuests, with a threshold of 10 and user.lastWeeklyUpdate as the refresh
     * time.
     */
    private fun weeklyQuests(): ItemStack {
        return ItemBuilder(Material.GOLD_INGOT, "&bWeekly Quests", 1)
            .addEnchant(Enchantment.DURABILITY, 1)
            .hideEnchants(true)
            .lore((
                if(apiUser.level < 10)
                    listOf("&7Weekly Quests can be unlocked",
                        "&7By achieving 10th level.",
                        "",
                        "&cGain 10th level to get access.")
                else listOf("&7This quests are refreshed weekly.",
                    "&7You can unlock more",
                    "&7(and harder) weekly quests",
                    "&7By achieving higher level!",
                    " ",
                    "&7Last refresh: &b${Utils.toDate(user.lastWeeklyUpdate)}&7.",
                    " ",
                    "&aClick To Open"
                )))
            .build()
    }

    /**
     * Threshold 15; unlike the daily and weekly icons, the unlocked lore shows no refresh time.
     */
    private fun challenges(): ItemStack {
        return ItemBuilder(Material.PRISMARINE_CRYSTALS, "&6Challenges", 1)
            .addEnchant(Enchantment.DURABILITY, 1)
            .hideEnchants(true)
            .lore((
                if(apiUser.level < 15)
                    listOf("&7Challenges can be unlocked",
                        "&7By achieving 15th level.",
                        "",
                        "&cGain 15th level to get access.")
                else listOf("&7Challenges are competitive timed quests",
                    "&7You'll be saved in the",
                    "&7Database everytime you finish",
                    "&7The quest. You'll be displayed",
                    "&7on the leaderboard if you'll achieve",
                    "&7at least 10th place.",
                    " ",
                    "&8You can unlock more challenges",
                    "&8 by achieving higher level!",
                    "",
                    "&aClick To Open"
                )))
            .build()
    }



    /**
     * Neither item depends on a user, so they are built once and shared by every menu instance.
     */
    companion object {
        val panes = ItemBuilder(Material.BLACK_STAINED_GLASS_PANE, "&7Quests Menu", 1).build()
        /**
         * The level thresholds listed here are plain text and must be kept in step with the checks
         * in generateInventory and the icon builders.
         */
        val info = ItemBuilder(Material.PAINTING, "&bQuests", 1)
            .addEnchant(Enchantment.DURABILITY, 1)
            .hideEnchants(true)
            .lore(listOf("&7Discover our quests system!",
                " ",
                "&7There are 4 categories to pick from:",
                "&7- Normal Quests,",
                "&8- Daily Quests (from 5th level),",
                "&7- Weekly Quests (from 10th level),",
                "&8- Challenges (from 15th level).",
                " ",
                "&aPick yours and have fun!")
            ).build()
    }
}
