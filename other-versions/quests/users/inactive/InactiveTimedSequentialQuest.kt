/*
 * Holds a quest template that is not yet running and whose objectives must be finished in order
 * within a time limit. It becomes a running quest in one of two ways: on an island, started by a
 * given user, or for a single user. Both ways pass along the countdown, the requirement and the
 * result of copyObjectives(). The inherited item lore gains two translated lines, one about the
 * time limit and one about the step-by-step order.
 */
package com.evberen.questscore.quests.users.inactive

import com.justxdude.islandcore.islands.Island
import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.quests.islands.IslandTimedSequentialQuest
import com.evberen.questscore.quests.quest.Quest
import com.evberen.questscore.quests.quest.QuestRequirement
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.quests.quest.TimedSequentialQuest
import com.evberen.questscore.users.QuestUser
import com.evberen.questscore.utils.questsCoreTranslation
import org.bukkit.Material
import org.bukkit.entity.Player

/**
 * countdownSeconds is the time limit in seconds, passed unchanged to both running-quest types and
 * shown in the lore.
 */
class InactiveTimedSequentialQuest(
    override val title: String,
    override val description: List<String>,
    override val uniqueId: Int,
    override var objectives: Int,
    override var rewards: Int,
    override var type: QuestType,
    override val representingMaterial: Material,
    val countdownSeconds: Int,
    override var requirement: QuestRequirement)
    : InactiveQuest(title, description, uniqueId, objectives, rewards, type, representingMaterial, requirement) {
    private val components by lazy { ComponentsManager.getInstance() }
    private val objectivesManager by lazy { components.objectivesManager }


    /**
     * The island variant records both the island and the user who started it, in that argument
     * order after the requirement.
     */
    override fun getIslandQuest(startedBy: User, island: Island): IslandTimedSequentialQuest {
        return IslandTimedSequentialQuest(title, description, uniqueId, copyObjectives(), rewards, type, representingMaterial, countdownSeconds, requirement, island, startedBy)
    }

    /**
     * Declared as Quest, but it always builds a TimedSequentialQuest bound to the given user.
     */
    override fun getUserQuest(user: User): Quest {
        return TimedSequentialQuest(title, description, uniqueId, copyObjectives(), rewards, type, representingMaterial, countdownSeconds, requirement, user)
    }

    override fun itemBuilder(user: QuestUser, player: Player): MutableList<String> {
        val lore = super.itemBuilder(user, player)
        // The limit is inserted as plain text, so 90 becomes "90" in the translated message.
        lore.add(questsCoreTranslation("has.to.be.finished.in", player, countdownSeconds.toString()))
        // Appended after the time-limit line, so the order line always comes last in the lore.
        lore.addAll(listOf(
            questsCoreTranslation("has.to.be.finished.step.by.step", player)))
        return lore
    }
}
