/*
 * Tests, through PluginTest's scripted commands, that breaking a quest's requirement fails only
 * the quest that carries it, and that a placed block keeps the placed_by_player mark until broken.
 * The first test gives each quest one requirement, then triggers them two at a time.
 */
package com.evberen.questscore

import com.evberen.questscore.quests.quest.QuestRequirement
import com.evberen.questscore.quests.quest.QuestRequirementType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RequirementsTest : PluginTest() {

    @Test
    fun `breaking a quest's requirement stops it, other actions leave it`() {
        newPlayer("Steve")
        take("Steve", 2, 21, 24, 30)
        val requirements = mapOf(1 to QuestRequirementType.CANT_DIE, 2 to QuestRequirementType.CANT_EAT,
            21 to QuestRequirementType.CANT_JUMP, 24 to QuestRequirementType.CANT_TELEPORT, 30 to QuestRequirementType.CANT_LEAVE)
        requirements.forEach { (id, type) -> activeQuest("Steve", id)!!.requirement = QuestRequirement(listOf(type)) }
        seen("Steve")

        // Death breaks quest 1's CANT_DIE and eating breaks quest 2's CANT_EAT, leaving 21, 24 and
        // 30; quest 1 is Basic needs, named in the failure line below.
        run("Steve death", "Steve eat BREAD")
        assertEquals(listOf(21, 24, 30), questUser("Steve").activeQuests.map { it.uniqueId })
        assertTrue(seen("Steve").contains("chat: &cYou have failed the quest \"&7Basic needs&c\": you broke its requirement."))
        // Jumping fails 21 and changing to world_nether fails 24's CANT_TELEPORT, leaving 30.
        run("Steve jump", "Steve world world_nether")
        assertEquals(listOf(30), questUser("Steve").activeQuests.map { it.uniqueId })
        // Kept before the quit, so the check after it reads this same object; quitting fails 30's
        // CANT_LEAVE.
        val user = questUser("Steve")
        run("quit Steve")
        assertTrue(user.activeQuests.isEmpty())
    }

    @Test
    fun `a block placed by a player carries the mark until it is broken`() {
        newPlayer("Steve")
        val location = player("Steve").location
        // The block one step along +x from the player, where the placed DIRT is expected.
        val block = location.world.getBlockAt(location.blockX + 1, location.blockY, location.blockZ)
        run("Steve place DIRT")
        assertTrue(block.hasMetadata("placed_by_player"))
        run("Steve break DIRT")
        assertFalse(block.hasMetadata("placed_by_player"))
    }
}
