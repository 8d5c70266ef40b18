/*
 * An island quest whose objectives are worked through one at a time. startUpLogic makes the
 * lowest-weight objective the activeObjective, or finishes the quest when there are none.
 * removeObjective takes a completed objective out of the objectives list, records it as finished,
 * promotes the next lowest-weight objective and announces it to island members through
 * QuestIslandsManager. itemBuilder builds a player's item lore from the description, active
 * objective, waiting objectives, finished objectives, rewards and requirement, and it reads
 * activeObjective, so startUpLogic must assign it first.
 */
package com.evberen.questscore.quests.islands

import com.justxdude.islandcore.islands.Island
import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.islands.QuestIslandsManager
import com.evberen.questscore.objectives.objective.EntityObjective
import com.evberen.questscore.objectives.objective.FinishedObjective
import com.evberen.questscore.objectives.objective.Objective
import com.evberen.questscore.quests.quest.QuestRequirement
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.utils.addFinishedObjectiveLore
import com.evberen.questscore.utils.addRequirementLore
import com.evberen.questscore.utils.addRewardLore
import com.evberen.questscore.utils.questsCoreTranslation
import org.bukkit.Material
import org.bukkit.entity.Player

open class IslandSequentialQuest(
    override val title: String,
    override val description: List<String>,
    override val uniqueId: Int,
    override var objectives: List<Objective>,
    override var rewards: Int,
    override var type: QuestType,
    override val representingMaterial: Material,
    override var requirement: QuestRequirement,
    override val island: Island,
    override val startedBy: User,
    override var wasStartedBefore: Boolean = false,
    override var finishedObjectives: MutableList<FinishedObjective> = mutableListOf(),
) : IslandQuest(
    title,
    description,
    uniqueId,
    objectives,
    rewards,
    type,
    representingMaterial,
    requirement,
    island,
    startedBy,
    wasStartedBefore,
    finishedObjectives,
) {

    /**
     * Being lateinit, reading this before startUpLogic or removeObjective assigns it throws, and
     * it stays unassigned when startUpLogic finishes straight away on an empty list.
     */
    open lateinit var activeObjective: Objective

    override fun startUpLogic() {
        val newObjective = getNextObjective()
        if (newObjective == null) {
            finish()
        } else {
            activeObjective = newObjective
        }
    }

    // The objective with the lowest weight comes next
    fun getNextObjective(): Objective? {
        // sortedBy is stable, so ties keep list order: with weights 3, 1, 1 the first of the two
        // weight-1 objectives is chosen.
        val sortedObjectives = objectives.sortedBy { it.weight }
        return if (sortedObjectives.isNotEmpty()) sortedObjectives.first() else null
    }

    override fun sendStartMessage() {
        // When no quest island is registered for this island's uniqueId, nothing is sent, and that
        // includes the objective message.
        val questIsland = QuestIslandsManager.instance.getQuestIsland(island.uniqueId) ?: return
        questIsland.sendMessageToMembers("island.sequential.quest.started", title)
        questIsland.sendMessageToMembers("island.sequential.quest.info")
        questIsland.sendTitleToMembers("sequential.quest.started")
        newObjectiveMessage()
    }

    override fun removeObjective(obj: Objective) {
        (objectives as MutableList<Objective>).remove(obj)
        // When the removed objective was the last one, the quest finishes before the objective is
        // recorded as finished, and no new objective message follows.
        if (objectives.isEmpty()) {
            finish()
            return
        }
        // The completed objective is stored as a FinishedObjective so the lore can still list it
        // after it has left objectives.
        finishedObjectives.add(obj.toFinishedObjective())
        val nextObjective = getNextObjective()
        if (nextObjective == null) {
            finish()
        } else {
            activeObjective = nextObjective
        }
        // Announces whatever activeObjective now holds to all members.
        newObjectiveMessage()
    }

    open fun newObjectiveMessage() {
        val questIsland = QuestIslandsManager.instance.getQuestIsland(island.uniqueId) ?: return
        questIsland.sendMessageToMembers("island.sequential.quest.received.new.objective", title)
        questIsland.sendMessageToMembers("island.sequential.quest.received.new.objective.info")
        questIsland.sendTitleToMembers("island.sequential.quest.received.new.objective.info", activeObjective)
        questIsland.sendTitleToMembers("island.sequential.quest.received.new.objective", title)
    }

    override fun itemBuilder(player: Player): MutableList<String> {
        val lore = mutableListOf<String>()
        lore.addAll(description)
        currentObjectiveLore(lore, player)
        // Matching by id leaves only the waiting objectives: with ids 1, 2, 3 and active 2, the
        // list holds 1 and 3.
        val listOfObjectivesToFinishAfterActive = objectives.filter { it.id != activeObjective.id }
        if (listOfObjectivesToFinishAfterActive.isNotEmpty()) {
            objectivesToFinish(lore, listOfObjectivesToFinishAfterActive, player)
        }
        if (finishedObjectives.isNotEmpty()) {
            lore.addFinishedObjectiveLore(finishedObjectives, player)
        }
        // A reward of zero adds no reward lore.
        if (rewards != 0) {
            lore.addRewardLore(rewards, player)
        }
        // The requirement lore is always added last, after the optional sections.
        lore.addRequirementLore(this, player)
        return lore
    }

    private fun currentObjectiveLore(list: MutableList<String>, player: Player) {
        // Entity objectives pass a translated level suffix, with entityLevel converted by toInt,
        // as an argument to their title translation.
        val title = if (activeObjective is EntityObjective) {
            val objectiveArgument = (activeObjective as EntityObjective).entityLevel.toInt()
            val level = "(${"level".questsCoreTranslation(player)} $objectiveArgument)"
            activeObjective.title.questsCoreTranslation(player, level)
        } else {
            activeObjective.title.questsCoreTranslation(player)
        }
        // A blank lore line separates this section from the description above.
        list.add(" ")
        list.addAll(
            listOf(
                "sequential.quest.current.objective.info1".questsCoreTranslation(player),
                "sequential.quest.current.objective.info2".questsCoreTranslation(
                player,
                title.questsCoreTranslation(player),
                activeObjective.finished.toString(),
                activeObjective.toFinish.toString())
        ))
    }

    private fun objectivesToFinish(list: MutableList<String>, objectives: List<Objective>, player: Player) {
        list.add(" ")
        list.addAll(
            listOf(
                "sequential.quest.objectives.to.finish.after.info1".questsCoreTranslation(player),
                "sequential.quest.objectives.to.finish.after.info2".questsCoreTranslation(player)
        ))
        // This repeats the exclusion of the active objective done in itemBuilder, so the active
        // objective is left out even when the caller passes the full list.
        objectives.filter { it.id != activeObjective.id }.forEach { objective ->
            val objectiveTitle = if (objective is EntityObjective) {
                objective.title.questsCoreTranslation(player, objective.entityLevel.toInt().toString())
            } else {
                objective.title.questsCoreTranslation(player)
            }
            // Each waiting objective shows its progress as finished/toFinish, for example
            // "(3/10)".
            list.add("&8- &8$objectiveTitle (${objective.finished}/${objective.toFinish})")
        }
    }

}
