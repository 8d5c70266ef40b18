/*
 * Tests the /questsadmin command, also called as /qa: its argument errors, its tab completion and
 * the edit GUIs it opens for normal, daily, weekly and tournament quests. Each test creates
 * players at set levels, makes the admin op and drives the plug-in by text lines. The screen field
 * keeps what the admin saw, so click can find an item's slot by its title. Click types such as
 * RIGHT and SHIFT_LEFT choose what happens to a quest, and the assertions read the target
 * QuestUser and the messages that player got.
 */
package com.evberen.questscore

import com.evberen.questscore.component.ComponentsManager
import org.bukkit.Bukkit
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Job 15: `/questsadmin edit <user> <normal|daily|weekly|tournament>`, its edit GUIs and its tab completion. */
class AdminCommandTest : PluginTest() {

    /**
     * Lines the admin has seen, kept across clicks. The last "opens" line in it marks the screen
     * that is open now.
     */
    private var screen = listOf<String>()

    /** Clicks the item named [title] on the last screen the admin saw. */
    private fun click(title: String, type: String = "LEFT") {
        // seen returns only lines not read before, so they are added to the kept list rather than
        // put in its place.
        screen = screen + seen("Admin")
        // Starts at the last opened screen and finds the slot line whose text between ": " and "
        // |" equals title. For example "  slot 10: &cZombie hunt | ..." with RIGHT becomes "Admin
        // click 10 RIGHT". first throws when no item has that title.
        run("Admin click " + screen.drop(screen.indexOfLast { it.startsWith("opens ") })
            .first { it.substringAfter(": ").substringBefore(" |") == title }.substringAfter("slot ").substringBefore(":") + " $type")
    }

    /**
     * Only the chat lines among what the player has seen since the last call.
     */
    private fun chat(name: String) = seen(name).filter { it.startsWith("chat: ") }

    @Test
    fun `the command answers each argument error and completes its arguments`() {
        newPlayer("Admin", 20)
        for ((name, level) in listOf("P4" to 4, "P9" to 9, "P14" to 14)) newPlayer(name, level)
        seen("Admin")
        run("Admin /qa edit P14 normal")
        // Before being made op, the admin gets only the permission message.
        assertEquals(listOf("chat: &cYou don't have permission to use this command."), chat("Admin"))
        run("Admin op")
        val usage = " Use /questsadmin edit <username> <quest type>."
        // Every argument error gets the same red line followed by the usage text. Players at
        // levels 4, 9 and 14 have not yet unlocked daily quests, weekly quests and tournaments.
        for ((args, error) in listOf(
            "" to "Wrong amount of arguments!", "edit P4" to "Wrong amount of arguments!",
            "open P4 normal" to "Wrong first argument!", "edit Nobody normal" to "This user doesn't exist!",
            "edit P4 epic" to "Invalid quest type!",
            "edit P4 daily" to "This user doesn't have daily quests unlocked yet!",
            "edit P9 weekly" to "This user doesn't have weekly quests unlocked yet!",
            "edit P14 tournament" to "This user doesn't have tournaments unlocked yet!",
        )) {
            run("Admin /questsadmin $args")
            assertEquals(listOf("chat: &c$error$usage"), chat("Admin"), "/questsadmin $args")
        }
        // No error opens any GUI.
        assertTrue(seen("Admin").none { it.startsWith("opens ") })

        fun tab(line: String) = Bukkit.getCommandMap().tabComplete(player("Admin"), line)
        assertEquals(listOf("edit"), tab("/qa "))
        // The user argument completes online player names; their order isn't checked, so the
        // result is compared as a set.
        assertEquals(setOf("Admin", "P4", "P9", "P14"), tab("/qa edit ").toSet())
        assertEquals(listOf("normal", "daily", "weekly", "tournament"), tab("/questsadmin edit P4 "))
        // Nothing is offered after the quest type.
        assertEquals(emptyList<String>(), tab("/qa edit P4 normal "))
    }

    @Test
    fun `the edit GUI finishes, deactivates, activates, resets and restores quests`() {
        newPlayer("Admin", 20)
        newPlayer("Steve", 4)
        // Steve levels up from 4 to 5 before the admin opens his normal quests.
        run("Admin op", "Steve levelup", "Admin /qa edit Steve normal")
        // screen is set to the opened GUI so that click can look up slots.
        assertTrue("opens \"Editing Steve's Normal Quests.\" (54)" in seen("Admin").also { screen = it })
        val steve = questUser("Steve")
        // Clears Steve's unread lines, so the checks below see only what the clicks send him.
        seen("Steve")
        // A RIGHT click on an active quest, whose title carries the &a prefix, finishes it and
        // gives its reward. A SHIFT_LEFT click finishes the next quest and gives him nothing.
        click("&a&7Basic needs", "RIGHT")
        assertTrue(1 in steve.finishedQuests && "item: 1x OAK_SAPLING" in seen("Steve"), "finished with its reward")
        val next = steve.activeQuests.single()
        click("&a${next.title}", "SHIFT_LEFT")
        assertTrue(next.uniqueId in steve.finishedQuests && steve.activeQuests.isEmpty() && seen("Steve").isEmpty(), "finished with no reward")

        // RIGHT on an inactive quest activates it and tells the player. LEFT on an active one
        // deactivates it but keeps it given. LEFT on quest 21 reloads it.
        click("&6Discover Daily Quests", "RIGHT")
        assertTrue(steve.activeQuests.single().uniqueId == 20 && "chat: &7Admin activated a quest (ID 20) for you." in seen("Steve"))
        click("&a&6Discover Daily Quests")
        assertTrue(steve.activeQuests.isEmpty() && 20 in steve.givenQuests, "deactivated")
        click("&5Timber takedown")
        assertTrue(21 in steve.givenQuests && "chat: &7Admin reloaded quest (ID 21) for you." in seen("Steve"))
        click("&cZombie hunt", "SHIFT_LEFT")
        assertTrue(22 in steve.finishedQuests && 22 !in steve.givenQuests)
        // LEFT on a finished quest makes it available again. RIGHT on a finished quest activates
        // it again.
        click("&7Basic needs")
        assertTrue(1 !in steve.finishedQuests && 1 in steve.givenQuests, "a finished quest is made available again")
        click("&cZombie hunt", "RIGHT")
        assertTrue(22 !in steve.finishedQuests && steve.activeQuests.single().uniqueId == 22, "a finished quest is activated again")
    }

    @Test
    fun `a quest that an admin finishes while its player is offline still hands out its rewards`() {
        newPlayer("Admin", 20)
        newPlayer("Steve")
        val uniqueId = player("Steve").uniqueId
        // Steve quits and 5 ticks pass before the edit, so the finish runs while he is offline.
        run("Admin op", "quit Steve", "tick 5", "Admin /qa edit Steve normal")
        click("&a&7Basic needs", "RIGHT")
        // He is looked up by the UUID saved earlier, because player(name) only finds online
        // players.
        val steve = ComponentsManager.instance.usersManager.users.getValue(uniqueId)
        assertTrue(1 in steve.finishedQuests)
        assertEquals(listOf(2), steve.activeQuests.map { it.uniqueId }, "the next quest is activated")
    }

    @Test
    fun `the edit GUI gives new daily and weekly sets, and tournaments are given and removed`() {
        newPlayer("Admin", 20)
        newPlayer("Steve", 16)
        val steve = questUser("Steve")
        seen("Steve")
        // Click 3 in the daily and then the weekly edit GUI makes new sets. At level 16 each set
        // holds 10 ids within 5051..5070 and 6051..6070.
        run("Admin op", "Admin /qa edit Steve daily", "Admin click 3", "Admin /qa edit Steve weekly", "Admin click 3")
        assertTrue(steve.dailyQuests.size == 10 && steve.dailyQuests.all { it in 5051..5070 }, "daily set for level 16: ${steve.dailyQuests}")
        assertTrue(steve.weeklyQuests.size == 10 && steve.weeklyQuests.all { it in 6051..6070 }, "weekly set for level 16: ${steve.weeklyQuests}")
        assertEquals(listOf("chat: &aAdmin generated new daily quests for you.", "chat: &aAdmin generated new weekly quests for you."), seen("Steve"))

        run("Admin /qa edit Steve tournament")
        screen = seen("Admin")
        assertTrue("opens \"Editing Steve's Tournaments.\" (27)" in screen)
        // The tournament title in slot 10 is the text after "&a" up to " &8(daily)".
        val daily = screen.last { it.startsWith("  slot 10: ") }.substringAfter("&a").substringBefore(" &8(daily)")
        // Clicking a tournament toggles it: the first click gives it and the second removes it,
        // and each click sends Steve a message.
        run("Admin click 10")
        assertEquals(listOf(daily), steve.activeTournaments.map { it.title })
        assertEquals(listOf("chat: &7You have started the tournament &6$daily&7!", "chat: &7Admin gave you the tournament $daily."), seen("Steve"))
        run("Admin click 10")
        assertTrue(steve.activeTournaments.isEmpty())
        assertEquals(listOf("chat: &7Admin removed your tournament $daily."), seen("Steve"))
    }
}
