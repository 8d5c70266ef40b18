/*
 * Tests the quest GUIs that NORMAL, DAILY and WEEKLY quest NPCs open: taking and cancelling
 * quests, showing finished ones, turning pages and the limit of five active quests. Before each
 * test an admin at level 20 joins and creates one NPC of each type. open finds the NPC of a type
 * in npcMap and returns what the player saw. click finds an item's slot by its title on the last
 * opened screen.
 */
package com.evberen.questscore

import com.evberen.questscore.quests.QuestsManager
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.quests.quest.QuestType.DAILY
import com.evberen.questscore.quests.quest.QuestType.NORMAL
import com.evberen.questscore.quests.quest.QuestType.WEEKLY
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** Job 10: the normal, daily and weekly quest GUIs, opened through quest NPCs. */
class GuiTest : PluginTest() {

    @BeforeEach
    fun npcs() = run("join Admin 20", "tick 20", "Admin npc create NORMAL", "Admin npc create DAILY", "Admin npc create WEEKLY")

    /** Right-clicks the quest NPC of the type (NPC ids go on across tests) and returns the screen seen. */
    private fun open(name: String, type: QuestType): List<String> {
        // Takes the first entry of the type, because ids from earlier tests may still be in
        // npcMap.
        run("$name rightclick ${QuestsManager.instance.npcMap.entries.first { it.value == type }.key}")
        return seen(name)
    }

    /** Clicks the item named [title] on the last screen in [screen]; returns what the player saw then. */
    private fun click(name: String, screen: List<String>, title: String): List<String> {
        // The title is the text between ": " and " |" of a slot line; first throws when no item
        // has that title.
        run("$name click " + screen.drop(screen.indexOfLast { it.startsWith("opens ") })
            .first { it.substringAfter(": ").substringBefore(" |") == title }.substringAfter("slot ").substringBefore(":"))
        return seen(name)
    }

    /**
     * Takes the last line for the slot, so the newest screen wins.
     */
    private fun line(screen: List<String>, slot: Int) = screen.last { it.startsWith("  slot $slot: ") }

    private fun active(name: String) = questUser(name).activeQuests.map { it.title }

    @Test
    fun `quest GUIs take and cancel quests, show finished ones and turn pages`() {
        newPlayer("Steve", 4)
        repeat(9) { run("Steve levelup") } // levels 5, 10 and 13 give 32 quests: two pages
        var screen = open("Steve", NORMAL)
        // Page one opens with 54 slots, and slot 10 holds Basic needs, shown as active by its &a
        // prefix.
        assertTrue(screen.contains("opens \"Quests\" (54)") && line(screen, 10).startsWith("  slot 10: &a&7Basic needs"))
        assertTrue("chat: &7You have started the quest titled \"&dPig rider\"" in click("Steve", screen, "&dPig rider"))
        assertTrue("&dPig rider" in active("Steve"))
        // Riding a pig finishes Pig rider.
        run("Steve ride PIG")
        assertTrue(questUser("Steve").finishedQuests.keys.any { QuestsManager.instance.getQuestTitleBy(it) == "&dPig rider" })

        // Slot 51 holds Next Page, and on page two slot 47 holds Previous Page.
        assertTrue(line(open("Steve", NORMAL), 51).startsWith("  slot 51: &aNext Page"))
        run("Steve click 51")
        screen = seen("Steve")
        assertTrue(line(screen, 47).startsWith("  slot 47: &aPrevious Page"))
        assertTrue(line(screen, 10).startsWith("  slot 10: Skilled miner"), "page 2 holds the quests after the first 28")
        assertTrue(line(screen, 14).startsWith("  slot 14: &dPig rider | &aFinished "), "finished quests come last")
        run("Steve click 47")
        // Back on page one, Zombie hunt is taken. Clicking it again, now under its &a title,
        // cancels it.
        screen = click("Steve", seen("Steve"), "&cZombie hunt")
        assertTrue("&cZombie hunt" in active("Steve"))
        click("Steve", screen, "&a&cZombie hunt")
        assertTrue("&cZombie hunt" !in active("Steve"), "a given quest is cancelled")

        // In the daily and weekly GUIs, slot 10 toggles one quest: the first click takes it and
        // the second cancels it.
        for (type in listOf(DAILY, WEEKLY)) {
            open("Steve", type)
            run("Steve click 10")
            assertEquals(1, questUser("Steve").activeQuests.count { it.questType == type })
            assertTrue(line(seen("Steve"), 10).endsWith("&cClick To Cancel"))
            run("Steve click 10")
            assertEquals(0, questUser("Steve").activeQuests.count { it.questType == type })
        }
    }

    @Test
    fun `no more than five quests are active`() {
        newPlayer("Steve", 9)
        run("Steve levelup")
        open("Steve", NORMAL)
        // At level 10 Steve already has Basic needs active, so these four quests make five.
        run("Steve click 11", "Steve click 12", "Steve click 13", "Steve click 14")
        // Slot 15 now shows the limit line instead of a prompt to take.
        assertTrue(line(seen("Steve"), 15).endsWith("&cYou have reached the limit of quests taken."))
        for (type in listOf(NORMAL, DAILY, WEEKLY)) {
            open("Steve", type)
            run("Steve click 15")
            // Every type refuses a sixth quest with the same message.
            assertEquals(listOf("chat: &cYou can't take more than 5 quests."), seen("Steve"))
        }
        assertEquals(5, questUser("Steve").activeQuests.size)
    }

    @Test
    fun `a normal quest that was not given can be cancelled only by an admin`() {
        newPlayer("Steve")
        open("Steve", NORMAL)
        // A player can't cancel the starting quest, which was never given.
        run("Steve click 10")
        assertTrue("chat: &cThis quest is impossible to remove." in seen("Steve"))
        assertEquals(listOf("&7Basic needs"), active("Steve"))
        run("Admin op")
        open("Admin", NORMAL)
        // An op can cancel it; the quest then counts as given and is offered again.
        run("Admin click 10")
        assertTrue(active("Admin").isEmpty() && 1 in questUser("Admin").givenQuests)
        assertTrue(line(seen("Admin"), 10).endsWith("&aClick to take this quest"), "the cancelled quest can be taken again")
    }
}
