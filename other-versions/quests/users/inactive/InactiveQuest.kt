/*
 * Holds a quest definition that has not been started. It turns that definition into a player menu
 * item, an admin menu item, or a running Quest. The objectives and rewards fields are ids that are
 * only resolved through the objectives manager or the lore helpers when needed. copy picks an
 * island or a user quest, and both are built from fresh objective copies made by copyObjectives.
 * Subclasses override getIslandQuest, getUserQuest and itemBuilder to change the quest type and
 * the lore.
 */
package com.evberen.questscore.quests.users.inactive

import com.github.supergluelib.foundation.util.ItemBuilder
import com.justxdude.islandcore.islands.Island
import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.ObjectivesManager
import com.evberen.questscore.objectives.objective.Objective
import com.evberen.questscore.quests.islands.IslandQuest
import com.evberen.questscore.quests.quest.Quest
import com.evberen.questscore.quests.quest.QuestRequirement
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.users.QuestUser
import com.evberen.questscore.utils.addObjectiveLore
import com.evberen.questscore.utils.addRewardLore
import com.evberen.questscore.utils.questsCoreTranslation
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

/**
 * Represents an unstarted quest.
 */
open class InactiveQuest(
    open val title: String,
    open val description: List<String>,
    open val uniqueId: Int,
    open var objectives: Int,
    open var rewards: Int,
    open var type: QuestType,
    open val representingMaterial: Material,
    open var requirement: QuestRequirement
) {

    /**
     * These are resolved lazily on first use, not when the quest is constructed.
     */
    private val components: ComponentsManager by lazy { ComponentsManager.getInstance() }
    private val objectivesManager: ObjectivesManager by lazy { components.objectivesManager }

    /**
     * Builds the lore in three steps: translated description, then objective lore, then reward
     * lore.
     */
    open fun itemBuilder(user: QuestUser, player: Player): MutableList<String> {
        val lore = mutableListOf<String>().apply {
            addAll(description.map { questsCoreTranslation(it, player) })
        }
        // When the objective id is unknown, the whole lore comes back empty, and the description
        // already added is dropped too.
        return objectivesManager.getObjectivesById(objectives)?.let {
            lore.addObjectiveLore(it, false, player)
            lore.addRewardLore(rewards, player)
            lore
        } ?: mutableListOf()
    }

    /**
     * A non-null island gives an island-bound quest started by this user; otherwise the quest
     * belongs to the user alone.
     */
    open fun copy(user: User, island: Island?=null): Quest {
        return if (island != null) getIslandQuest(user, island) else getUserQuest(user)
    }

    open fun getIslandQuest(startedBy: User, island: Island): IslandQuest {
        return IslandQuest(title, description, uniqueId, copyObjectives(), rewards, type,
            representingMaterial, requirement, island, startedBy)
    }

    open fun getUserQuest(user: User): Quest {
        return Quest(title, description, uniqueId, copyObjectives(), rewards,
            type, representingMaterial, requirement, user)
    }

    /**
     * Each template objective is copied, and an unknown objective id yields an empty list.
     */
    open fun copyObjectives(): List<Objective> {
        return objectivesManager.getObjectivesById(objectives)?.map { it.copy() } ?: mutableListOf()
    }

    fun toItemStack(user: QuestUser, player: Player): ItemStack {
        val lore = mutableListOf<String>().apply {
            addAll(itemBuilder(user, player))
            // Five active quests is the cap checked here. With 4 active the start hint is shown;
            // with 5 or more the limit message replaces it.
            if (user.activeQuests.size < 5) {
                addAll(listOf(" ", questsCoreTranslation("click.to.start", player)))
            } else {
                addAll(listOf(" ", questsCoreTranslation("quests.limit.reached", player)))
            }
        }
        return ItemBuilder(representingMaterial, questsCoreTranslation(title, player), 1).lore(lore).build()
    }

    /**
     * The restart and add-to-finished lines always appear. The activate line appears only below
     * five active quests, and the two-line limit notice appears otherwise.
     */
    fun toAdminItemStack(user: QuestUser, player: Player): ItemStack {
        return ItemBuilder(representingMaterial, questsCoreTranslation(title, player), 1).lore(mutableListOf<String>().apply {
            addAll(description.map { questsCoreTranslation(it, player) })
            add("&7")
            add(questsCoreTranslation("click.to.restart", player))
            if (user.activeQuests.size < 5) add(questsCoreTranslation("click.to.activate", player)) else {
                add(questsCoreTranslation("player.reached.limit.of.quests1", player))
                add(questsCoreTranslation("player.reached.limit.of.quests2", player))
            }
            add(questsCoreTranslation("click.to.add.to.finished1", player))
            add(questsCoreTranslation("click.to.add.to.finished2", player))
        }).build()
    }
}
