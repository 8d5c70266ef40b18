/*
 * Runs a quest whose objectives must be finished one at a time. On start, and after each completed
 * objective, the remaining objective with the lowest weight becomes `activeObjective`.
 * `removeObjective` plays a sound, drops the objective, records it as finished and announces the
 * next one, or calls `finish()` once none are left. `itemBuilder` reads the same `objectives`,
 * `activeObjective` and `finishedObjectives` state to build item lore.
 */
package com.evberen.questscore.quests.quest

import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.objectives.objective.FinishedObjective
import com.evberen.questscore.objectives.objective.Objective
import com.evberen.questscore.users.QuestUser
import com.evberen.questscore.utils.addFinishedObjectiveLore
import com.evberen.questscore.utils.addRewardLore
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer
import org.bukkit.Bukkit
import org.bukkit.Sound

open class SequentialQuest(
    override val title: String,
    override val description: List<String>,
    override val uniqueId: Int,
    override val objectivesId: Int,
    override var objectives: MutableList<Objective>,
    override var rewards: Int,
    override var questType: QuestType,
    override val representingMaterial: String,
    open var activeObjective: Objective? = null,
    override var user: User? = null,
    override val wasStartedBefore: Boolean = false,
    override var finishedObjectives: MutableList<FinishedObjective> = mutableListOf()
) : Quest(
    title,
    description,
    uniqueId,
    objectivesId,
    objectives,
    rewards,
    questType,
    representingMaterial,
    user,
    wasStartedBefore,
    finishedObjectives
) {

    /**
     * Picks the first active objective; with an empty objectives list it stays null.
     */
    override fun startUpLogic() {
        activeObjective = nextObjective
    }

    // The remaining objective with the lowest weight comes next.
    val nextObjective: Objective?
        get() {
            // `sortedBy` is stable and returns a new list, so objectives of equal weight keep
            // their list order and the stored order is untouched. For example, weights [3, 1, 1]
            // select the first weight-1 entry.
            val sortedObjectives = objectives.sortedBy { it.weight }
            return if (sortedObjectives.isNotEmpty()) sortedObjectives.first() else null
        }

    override fun startMessage(): List<String> {
        return listOf(
            "&7You have started the &6Sequential Quest&7 titled \"$title\".",
            "&7In this quest you have to finish all objectives one after another."
        )
    }

    override fun removeObjective(obj: Objective) {
        // When the player is offline, nothing changes and the objective stays pending. A null
        // `user` throws here.
        val player = Bukkit.getPlayer(user!!.uniqueId) ?: return

        player.playSound(player, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 2f, 2f)

        // Removal comes before the emptiness check, so removing the last objective goes straight
        // to `finish()`. That path skips the finished-list entry and the new-objective messages.
        objectives.remove(obj)

        if (objectives.isEmpty()) {
            finish()
            return
        }

        finishedObjectives.add(obj.toFinishedObjective())

        // Chosen from what remains after removal. For example, leftover weights [2, 5] make the
        // weight-2 objective active.
        activeObjective = nextObjective
        user?.let {
            it.sendColoured("&7You have received a new objective in the &6Quest &7\"$title\"!")
            it.sendColoured("&7New objective: &e${activeObjective?.title} &7(${activeObjective?.finished}/${activeObjective?.toFinish})")
        }
    }

    override fun finishTitle(): Pair<Component, Component> {
        return Component.empty() to LegacyComponentSerializer.legacyAmpersand().deserialize("&aCongratulations! You've finished the Sequential Quest \"$title&a\"!")
    }

    override fun itemBuilder(user: QuestUser): MutableList<String> {
        val lore: MutableList<String> = mutableListOf()
        lore.addAll(description)
        currentObjectiveLore(lore)

        // Matching is by id, so any other objective that shares the active objective's id is
        // hidden as well.
        val listOfObjectivesToFinishAfterActive = objectives.filter {
            it.id != activeObjective?.id
        }

        if (listOfObjectivesToFinishAfterActive.isNotEmpty()) {
            objectivesToFinish(lore, listOfObjectivesToFinishAfterActive)
        }

        if (finishedObjectives.isNotEmpty()) {
            addFinishedObjectiveLore(lore, finishedObjectives)
        }
        // A reward of zero leaves out the reward section entirely.
        if (rewards != 0) {
            addRewardLore(lore, rewards)
        }
        return lore
    }

    private fun currentObjectiveLore(list: MutableList<String>) {
        // A blank line separates this section from the description above it.
        list.add(" ")
        list.addAll(
            listOf(
                "&6Active Objective:", "&e${activeObjective?.title} &7(${activeObjective?.finished}/${activeObjective?.toFinish})"
            )
        )
    }

    private fun objectivesToFinish(list: MutableList<String>, objectives: List<Objective>) {
        list.add(" ")
        list.addAll(
            listOf(
                "&7Objectives To Finish After",
                "&7Your Active Objective:"
            )
        )

        // Each pending objective is shown greyed out with its own finished/toFinish progress.
        objectives.filter {
            it.id != activeObjective?.id
        }.forEach {
            list.add("&8- &8${it.title} (${it.finished}/${it.toFinish})")
        }
    }
}
