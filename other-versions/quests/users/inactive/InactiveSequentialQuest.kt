/*
 * A variant of an unstarted quest whose objectives must be completed in order. Its two builder
 * overrides produce the sequential user and island quest types in place of the plain ones. Both
 * still reuse the inherited copyObjectives and copy, so the choice between island and user stays
 * in the base class. Its lore is the base lore with a step-by-step notice appended.
 */
package com.evberen.questscore.quests.users.inactive

import com.justxdude.islandcore.islands.Island
import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.ObjectivesManager
import com.evberen.questscore.quests.islands.IslandSequentialQuest
import com.evberen.questscore.quests.quest.Quest
import com.evberen.questscore.quests.quest.QuestRequirement
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.quests.quest.SequentialQuest
import com.evberen.questscore.users.QuestUser
import com.evberen.questscore.utils.questsCoreTranslation
import org.bukkit.Material
import org.bukkit.entity.Player

class InactiveSequentialQuest(
    override val title: String,
    override val description: List<String>,
    override val uniqueId: Int,
    override var objectives: Int,
    override var rewards: Int,
    override var type: QuestType,
    override val representingMaterial: Material,
    override var requirement: QuestRequirement
) : InactiveQuest(title, description, uniqueId, objectives, rewards, type, representingMaterial, requirement) {

    private val components: ComponentsManager by lazy { ComponentsManager.getInstance() }
    private val objectivesManager: ObjectivesManager by lazy { components.objectivesManager }

    override fun getIslandQuest(startedBy: User, island: Island): IslandSequentialQuest {
        return IslandSequentialQuest(title, description, uniqueId, copyObjectives(), rewards,
            type, representingMaterial, requirement, island, startedBy)
    }

    override fun getUserQuest(user: User): Quest {
        return SequentialQuest(title, description, uniqueId, copyObjectives(), rewards,
            type, representingMaterial, requirement, user)
    }

    override fun itemBuilder(user: QuestUser, player: Player): MutableList<String> {
        // The notice is appended even when the base lore is empty because the objective id is
        // unknown.
        val lore = super.itemBuilder(user, player)
        lore.addAll(listOf(questsCoreTranslation("has.to.be.finished.step.by.step", player)))
        return lore
    }
}
