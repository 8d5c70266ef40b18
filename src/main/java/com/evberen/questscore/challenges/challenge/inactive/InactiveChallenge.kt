/*
 * Describes a challenge template that can be shown as a clickable menu item and turned into a live
 * Challenge. itemsLore builds the lore text, toItemStack wraps it into an icon, and copy creates a
 * new Challenge whose objectives are separate copies.
 */
package com.evberen.questscore.challenges.challenge.inactive

import com.github.supergluelib.foundation.util.ItemBuilder
import com.evberen.questscore.challenges.challenge.Challenge
import com.evberen.questscore.challenges.challenge.ChallengeType
import com.evberen.questscore.objectives.objective.Objective
import com.evberen.questscore.utils.addLeaderboard
import com.evberen.questscore.utils.addObjectiveLore
import org.bukkit.Material
import org.bukkit.inventory.ItemStack

open class InactiveChallenge (
    open val title: String,
    open val description: List<String>,
    open val uniqueId: Int,
    open val objectives: List<Objective>,
    iconId: String,
    scoreRewardAfterCompletion: Int,
    open val type: ChallengeType = ChallengeType.NORMAL
)
{
    open val representingMaterial: String = iconId
    /**
     * requiredLevel holds the scoreRewardAfterCompletion argument.
     */
    open val requiredLevel: Int = scoreRewardAfterCompletion
    /**
     * Builds a new list on each call, so callers can append to it without changing description.
     */
    open fun itemsLore() : MutableList<String>
    {
        val items = mutableListOf<String>()
        items.addAll(description)
        addObjectiveLore(items, objectives, false)
        items.addLeaderboard(null, this)
        return items
    }

    fun toItemStack() : ItemStack{
        val items = itemsLore().apply {
            // The spacer and click prompt always come last, after any lines a subclass adds
            // through itemsLore.
            addAll(listOf(" ", "&aClick To Take"))
        }

        // Material.valueOf throws IllegalArgumentException unless representingMaterial exactly
        // matches a Material constant name.
        return ItemBuilder(Material.valueOf(representingMaterial), title, 1)
            .lore(items)
            .build()
    }

    open fun copy() : Challenge
    {
        return Challenge(
            title,
            description,
            uniqueId,
            objectives.map { it.copy() }.toMutableList(),
            representingMaterial
        )
    }
}
