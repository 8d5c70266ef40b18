/*
 * Tests how game actions progress quest objectives. Each action is a text line that the server
 * turns into its event, and progress reads the finished count of one objective, by id, in an
 * active quest. The tests cover sequential quests, crops that count only when grown, shift-click
 * crafting, events another listener cancels, rewards and events on finishing, and timed quests
 * that warn and expire.
 */
package com.evberen.questscore

import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.quests.quest.SequentialQuest
import org.bukkit.Bukkit
import org.bukkit.entity.Animals
import org.bukkit.event.Cancellable
import org.bukkit.event.Event
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerInteractEntityEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ProgressTest : PluginTest() {

    /**
     * !! fails the test when the quest isn't active, and first fails when no objective has that
     * id.
     */
    private fun progress(name: String, questId: Int, index: Int) =
        activeQuest(name, questId)!!.objectives.first { it.id == index }.finished

    @Test
    fun `each listener's event progresses the matching objective of an active quest`() {
        newPlayer("Steve")
        newPlayer("Ola")
        // All the quests are given and taken at once, so one run of actions can be checked against
        // each of them.
        take("Steve", 6, 37, 73, 76, 52, 30, 39, 35, 5033, 4, 36, 8, 74, 38)
        run(
            "Steve shop buy DIRT 5", "Steve shop sell OAK_SAPLING 2", "Steve shard gain ALPHA 10",
            "Steve trade CARTOGRAPHER MAP 3", "Steve kill CREEPER", "Steve xp gain 100", "Steve fish COD",
            "Steve place OAK_WOOD", "Steve craft DRIED_KELP_BLOCK", "Steve ride PIG", "Steve island visit Ola",
            "Steve plant WHEAT_SEEDS", "Steve portal place ALPHA", "Steve warp create private",
        )
        assertEquals(5, progress("Steve", 6, 1))
        assertEquals(2, progress("Steve", 6, 3))
        assertEquals(10, progress("Steve", 37, 1))
        assertEquals(3, progress("Steve", 73, 1))
        assertEquals(1, progress("Steve", 76, 1))
        // Objective 2 of quest 76 counts 100 from the xp gain and another 100 from the XP reward
        // of quest 35, which the pig ride finished.
        assertEquals(200, progress("Steve", 76, 2), "100 gained, and the XP reward of the finished \"Pig rider\" (riding a pig)")
        assertEquals(1, progress("Steve", 52, 1))
        assertEquals(1, progress("Steve", 30, 1))
        assertEquals(1, progress("Steve", 39, 2))
        assertTrue(questUser("Steve").finishedQuests.containsKey(35))
        assertEquals(1, progress("Steve", 5033, 1))
        assertEquals(1, progress("Steve", 4, 1))
        // For sequential quests 36 and 8, the action moved the active objective on to id 2.
        assertEquals(2, (activeQuest("Steve", 36) as SequentialQuest).activeObjective!!.id)
        assertEquals(2, (activeQuest("Steve", 8) as SequentialQuest).activeObjective!!.id)
        assertEquals(0, progress("Steve", 74, 1), "a public warp objective doesn't take a private warp")
        // Going to the spawn or island world doesn't count for objective 1 of quest 38.
        run("Steve world world_spawn", "Steve world world_island")
        assertEquals(0, progress("Steve", 38, 1), "only a teleport to the Nether enters the Nether")
        run("Steve world world_nether")
        assertEquals(listOf("Enter the Nether"), activeQuest("Steve", 38)!!.finishedObjectives.map { it.title })
    }

    @Test
    fun `crops count only fully grown and shift-click crafting counts the smallest stack`() {
        newPlayer("Steve")
        take("Steve", 5005, 5018)
        // "WHEAT 3" is not counted and bare "WHEAT" is, so the count is 1.
        run("Steve break WHEAT 3", "Steve break WHEAT")
        assertEquals(1, progress("Steve", 5005, 1))
        // Shift-crafting with stacks of 5, 3 and 4 counts the smallest stack, 3.
        run("Steve craft BREAD 1 shift 5 3 4")
        assertEquals(3, progress("Steve", 5018, 1))
    }

    @Test
    fun `objectives count the blocks that players harvest and the items they craft`() {
        newPlayer("Steve")
        take("Steve", 21, 26, 5038, 5050, 51)
        // ACACIA_LOG and SPRUCE_LOG both count toward objective 1 of quest 21. "WHITE_BANNER 2"
        // adds 2, and "SUGAR_CANE 3" still counts.
        run("Steve break ACACIA_LOG", "Steve break SPRUCE_LOG", "Steve craft IRON_PICKAXE", "Steve craft WHITE_BANNER 2", "Steve break SUGAR_CANE 3")
        assertEquals(2, progress("Steve", 21, 1), "trees are logs")
        assertEquals(listOf("Craft an iron pickaxe"), activeQuest("Steve", 26)!!.finishedObjectives.map { it.title })
        assertEquals(2, progress("Steve", 5038, 1), "banners are made in a colour")
        assertEquals(1, progress("Steve", 5050, 1), "sugar cane of any age")

        // The farmland and wheat are done in full before the carrot and potato objectives of quest
        // 51 are checked.
        repeat(32) { run("Steve place FARMLAND") }
        repeat(128) { run("Steve break WHEAT") }
        // Of the two carrot breaks only the bare one counts, so objective 3 reads 1.
        run("Steve break CARROTS 2", "Steve break CARROTS")
        assertEquals(1, progress("Steve", 51, 3), "grown carrot crops")
        repeat(127) { run("Steve break CARROTS") }
        run("Steve break POTATOES")
        assertEquals(1, progress("Steve", 51, 4), "grown potato crops")
    }

    @Test
    fun `actions that another plug-in cancels and animals already in love mode progress nothing`() {
        newPlayer("Steve")
        take("Steve", 21, 5038, 5032, 35, 25)
        repeat(10) { run("Steve breed COW") }
        // This handler runs at LOW priority and cancels every cancellable event, so handlers at
        // later priorities see them already cancelled.
        val protection = object : Listener {
            @EventHandler(priority = EventPriority.LOW)
            fun onAnyEvent(e: Event) { if (e is Cancellable) e.isCancelled = true }
        }
        Bukkit.getPluginManager().registerEvents(protection, ComponentsManager.instance.plugin)
        run("Steve break ACACIA_LOG", "Steve craft WHITE_BANNER", "Steve shear SHEEP", "Steve ride PIG", "Steve feed COW WHEAT")
        // The listener is removed right after the actions, so later lines are unaffected.
        Bukkit.getPluginManager().unregisterAll(protection)
        assertEquals(listOf(0, 0, 0), listOf(progress("Steve", 21, 1), progress("Steve", 5038, 1), progress("Steve", 5032, 1)))
        assertFalse(35 in questUser("Steve").finishedQuests, "no ride")
        assertEquals(0, progress("Steve", 25, 2), "no feeding")

        // Puts the clicked animal in love mode for 600 ticks before the feed is handled, so that
        // feeding must count nothing.
        val inLove = object : Listener {
            @EventHandler(priority = EventPriority.LOW)
            fun onInteract(e: PlayerInteractEntityEvent) { (e.rightClicked as? Animals)?.setLoveModeTicks(600) }
        }
        Bukkit.getPluginManager().registerEvents(inLove, ComponentsManager.instance.plugin)
        run("Steve feed COW WHEAT")
        Bukkit.getPluginManager().unregisterAll(inLove)
        assertEquals(0, progress("Steve", 25, 2), "an animal in love mode eats nothing")
        // Once the listener is gone, the next feeding counts 1.
        run("Steve feed COW WHEAT")
        assertEquals(1, progress("Steve", 25, 2))
    }

    @Test
    fun `a sequential quest progresses only its active objective`() {
        newPlayer("Steve")
        // Crafting a table first counts nothing, because objective 2 isn't active yet.
        run("Steve craft CRAFTING_TABLE")
        assertEquals(0, progress("Steve", 1, 2))
        // Six oak logs finish objective 1; the table then finishes objective 2.
        repeat(6) { run("Steve break OAK_LOG") }
        run("Steve craft CRAFTING_TABLE")
        val quest = activeQuest("Steve", 1) as SequentialQuest
        assertEquals(listOf("Cut down oak logs from the tree on your island", "Make a crafting table"), quest.finishedObjectives.map { it.title })
        assertEquals("Craft a wooden pickaxe", quest.activeObjective!!.title)
    }

    @Test
    fun `finishing a quest hands out its rewards and fires the finish event`() {
        newPlayer("Steve")
        repeat(6) { run("Steve break OAK_LOG") }
        run("Steve craft CRAFTING_TABLE", "Steve craft WOODEN_PICKAXE", "Steve craft WOODEN_AXE")
        // Clears what the earlier crafts sent, so the lines checked next come only from the shovel
        // that finishes Basic needs.
        seen("Steve")
        run("Steve craft WOODEN_SHOVEL")
        val seen = seen("Steve")
        assertTrue(seen.containsAll(listOf("chat: &aYou've finished the quest titled &7Basic needs&a!", "item: 1x OAK_SAPLING", "sound: ENTITY_PLAYER_LEVELUP")), seen.toString())
        assertEquals(150, apiUser("Steve").xp + 100)
        assertTrue(questUser("Steve").finishedQuests.containsKey(1))
        assertTrue(activeQuest("Steve", 2) != null, "the next quest is activated")

        // Quests 8 and 20 are taken. The four warp actions then raise the balance and grant the
        // permission checked below.
        take("Steve", 8, 20)
        run("Steve warp create private", "Steve warp item private", "Steve warp name private", "Steve warp privacy public")
        assertEquals(1250.0, apiUser("Steve").balance)
        assertTrue(player("Steve").hasPermission("hyperiol.quests.introduction"))

        // Taking daily quest 5022 finishes one objective of quest 20 at once. Crafting the four
        // leather pieces finishes 5022 and, with it, quest 20.
        take("Steve", 5022)
        assertEquals(1, questUser("Steve").activeQuests.first { it.uniqueId == 20 }.finishedObjectives.size, "starting a daily quest")
        run("Steve craft LEATHER_HELMET", "Steve craft LEATHER_CHESTPLATE", "Steve craft LEATHER_LEGGINGS", "Steve craft LEATHER_BOOTS")
        assertNull(activeQuest("Steve", 20), "finishing a daily quest finishes the quest objective")
        assertEquals(1500.0, apiUser("Steve").balance)
    }

    @Test
    fun `timed quests count down in their last ten seconds and expire`() {
        newPlayer("Steve")
        newPlayer("Ola")
        take("Steve", 22, 75)
        take("Ola", 75)
        // Ola's quest 75 is removed at once, so its clock must send her nothing.
        questUser("Ola").removeActiveQuest(activeQuest("Ola", 75)!!, apiUser("Ola"))
        // After 49 seconds there is no warning. After 12 more, Zombie hunt has counted down from
        // 10 to 1 and expired.
        run("tick ${20 * 49}")
        assertFalse(seen("Steve").any { it.contains("ends in") })
        run("tick ${20 * 12}")
        val seen = seen("Steve")
        assertTrue(seen.contains("chat: &7Quest \"&cZombie hunt&7\" ends in 10 seconds!"), seen.toString())
        assertTrue(seen.contains("chat: &cQuest \"&cZombie hunt&c\" ends in 1 second!"))
        assertTrue(seen.contains("chat: &cYou ran out of time! Quest \"&cZombie hunt&c\" expired!"))
        assertNull(activeQuest("Steve", 22))
        // Another 61 seconds expire quest 75 as well.
        run("tick ${20 * 61}")
        assertNull(activeQuest("Steve", 75))
        assertFalse(seen("Ola").any { it.contains("ends in") || it.contains("ran out") }, "a cancelled timed-sequential quest stops its clock")

        take("Ola", 75)
        // The save and restart happen while quest 75 is running. After loading, it is not among
        // Ola's active quests.
        run("save", "tick 5", "restart")
        // After the restart, Ola is looked up again through usersManager by her UUID.
        val ola = ComponentsManager.instance.usersManager.getUser(player("Ola").uniqueId)!!
        assertTrue(ola.activeQuests.none { it.uniqueId == 75 }, "a running timed-sequential quest isn't saved")
    }

    @Test
    fun `finishing a timed quest in time spawns its entity reward`() {
        newPlayer("Steve")
        take("Steve", 22)
        // Twenty zombie kills finish quest 22 in time and pay its reward.
        repeat(20) { run("Steve kill ZOMBIE") }
        assertNull(activeQuest("Steve", 22))
        assertTrue(questUser("Steve").finishedQuests.containsKey(22))
        assertEquals(250.0, apiUser("Steve").balance)
        // Seventy seconds later no expiry message comes, so finishing stopped the clock.
        run("tick ${20 * 70}")
        assertFalse(seen("Steve").any { it.contains("ran out of time") })
    }
}
