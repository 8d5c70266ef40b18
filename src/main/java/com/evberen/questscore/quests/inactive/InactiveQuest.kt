/*
 * Describes a quest that a player has not taken yet, and turns it into menu items or a live quest.
 * itemBuilder assembles the lore from the description, the objectives looked up by the stored
 * objectives id, and the rewards. toItemStack calls itemBuilder and then appends a take prompt or
 * a limit notice. Because of this, any lore a subclass adds through itemBuilder appears on the
 * player item. toAdminItemStack builds its own lore with reset, activate and mark-finished
 * actions. copy builds a Quest holding fresh copies of the objectives.
 */
package com.evberen.questscore.quests.inactive

import com.github.supergluelib.foundation.util.ItemBuilder
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.quests.quest.Quest
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.users.QuestUser
import com.evberen.questscore.utils.addObjectiveLore
import com.evberen.questscore.utils.addRewardLore
import org.bukkit.Material
import org.bukkit.inventory.ItemStack

open class InactiveQuest(
    open val title: String,
    open val description: List<String>,
    requiredLevel: Int,
    uniqueId: Int,
    inactiveQuestId: Int,
    open var questType: QuestType,
    material: String
) {
    open val uniqueId: Int = requiredLevel
    open var objectives: Int = uniqueId
    open var rewards: Int = inactiveQuestId
    open val representingMaterial: String = material
    /**
     * Lazy, so ComponentsManager.instance is first read when lore or a copy is built, not at
     * construction.
     */
    private val components by lazy { ComponentsManager.instance }
    private val objectivesManager by lazy { components.objectivesManager }

    open fun itemBuilder(user: QuestUser): MutableList<String> {
        val lore = mutableListOf<String>()
        lore.addAll(description)

        // When the manager has no objective list for this id, an empty list is returned, so the
        // item then shows no description or rewards either.
        val objectiveList = this.objectivesManager.getObjectivesById(objectives) ?: return mutableListOf()
        addObjectiveLore(lore, objectiveList, false)
        addRewardLore(lore, rewards)
        return lore
    }

    /**
     * A missing objective list yields a quest with no objectives. The objectives and rewards ids
     * are passed through unchanged.
     */
    open fun copy(): Quest {
        val objectiveList = objectivesManager.getObjectivesById(objectives)
        val copiedObjectives = objectiveList?.map {
            it.copy()
        } ?: emptyList()
        return Quest(
            title,
            description,
            uniqueId,
            this.objectives,
            copiedObjectives.toMutableList(),
            this.rewards,
            this.questType,
            this.representingMaterial
        )
    }

    fun toItemStack(user: QuestUser): ItemStack {
        val lore = itemBuilder(user)
        lore.addAll(
            if (user.activeQuests.size < 5) {
                listOf(" ", "&aClick to take this quest")
            } else {
                listOf(" ", "&cYou have reached the limit of quests taken.")
            }
        )
        // Material.valueOf throws IllegalArgumentException when representingMaterial is not an
        // exact Material constant name.
        return ItemBuilder(
            Material.valueOf(representingMaterial), title, 1
        )
            .lore(
                lore
            )
            .build()
    }

    /**
     * Builds its lore without itemBuilder, so it shows no objective or reward lines and no
     * subclass additions.
     */
    fun toAdminItemStack(user: QuestUser): ItemStack {
        val item = ItemBuilder(
            Material.valueOf(representingMaterial), title, 1
        )
        val lore = mutableListOf<String>()
        lore.addAll(description)
        lore.add("&7")
        lore.add("&eLeft-click&7 to reset")

        // Uses the same five-quest threshold as toItemStack, applied to the inspected player.
        lore.addAll(
            if (user.activeQuests.size < 5)
                listOf("&eRight-click&8 to activate")
            else
                listOf(
                    "&cThis player has reached a maximum",
                    "&cnumber of active quests!",
                    "&cSo you can't activate it."
                )
        )

        lore.addAll(
            listOf(
                "&eLeft-click + shift&7 to add",
                "&7this quest to the list of finish."
            )
        )

        return item
            .lore(lore)
            .build()
    }
}
