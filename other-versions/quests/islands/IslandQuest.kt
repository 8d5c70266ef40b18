/*
 * Runs a quest for a whole island, keeping its progress, messages and records on the quest island
 * that QuestIslandsManager returns for island.uniqueId. start fires IslandQuestStartEvent and then
 * calls checkObjectives, which passes each objective whose finished count has reached toFinish to
 * removeObjective. removeObjective records the objective and calls finish once none remain. finish
 * clears the island's records, pays rewards to the island owner and fires IslandQuestFinishEvent.
 * stop sends a notice for its reason, clears the same records and fires IslandQuestCancelEvent.
 */
package com.evberen.questscore.quests.islands

import com.justxdude.islandcore.islands.Island
import com.justxdude.skyblockapi.rewards.RewardsHandler
import com.justxdude.skyblockapi.rewards.reward.Reward
import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.asUser
import com.evberen.questscore.QuestsCore
import com.evberen.questscore.api.islands.IslandQuestCancelEvent
import com.evberen.questscore.api.islands.IslandQuestFinishEvent
import com.evberen.questscore.api.islands.IslandQuestStartEvent
import com.evberen.questscore.islands.QuestIslandsManager
import com.evberen.questscore.objectives.objective.FinishedObjective
import com.evberen.questscore.objectives.objective.Objective
import com.evberen.questscore.quests.QuestsManager
import com.evberen.questscore.quests.quest.FinishedQuest
import com.evberen.questscore.quests.quest.Quest
import com.evberen.questscore.quests.quest.QuestRequirement
import com.evberen.questscore.quests.quest.QuestRequirementType
import com.evberen.questscore.quests.quest.QuestStopReason
import com.evberen.questscore.quests.quest.QuestType
import org.bukkit.Bukkit
import org.bukkit.Material

open class IslandQuest(
    override val title: String,
    override val description: List<String>,
    override val uniqueId: Int,
    override var objectives: List<Objective>,
    override var rewards: Int,
    override var type: QuestType,
    override val representingMaterial: Material,
    override var requirement: QuestRequirement,
    open val island: Island,
    open val startedBy: User,
    override var wasStartedBefore: Boolean = false,
    override var finishedObjectives: MutableList<FinishedObjective> = mutableListOf()
): Quest(title, description, uniqueId, objectives, rewards, type, representingMaterial, requirement, startedBy, wasStartedBefore, finishedObjectives){

    /**
     * Lets the payout part of finish run at most once per instance. Because the field is
     * transient, it is not saved with the quest.
     */
    @Transient
    private var isFinished = false

    /**
     * Does nothing for a quest already marked as started, and this method never sets that flag.
     * Objectives that are already complete are settled right away by checkObjectives, so a quest
     * can finish inside start.
     */
    override fun start(shouldSendMessages: Boolean) {
        if(wasStartedBefore)
            return

        startUpLogic()
        val startEvent = IslandQuestStartEvent(island, this, startedBy)
        Bukkit.getPluginManager().callEvent(startEvent)

        if(shouldSendMessages)
            sendStartMessage()

        checkObjectives()
    }

    override fun checkObjectives(){

        // Links every objective back to this quest before progress is read. Finished objectives
        // are first copied into a separate list, because removeObjective changes objectives and
        // must not run while that list is being iterated.
        objectives.forEach { it.quest = this }
        val finishedOnes = objectives.filter { it.finished >= it.toFinish }
        finishedOnes.forEach { removeObjective(it) }

        if(objectives.isEmpty()) {
            finish()
            return
        }
    }

    /**
     * Ends the quest without rewards. REQUIREMENT sends a notice only when stopRequirement is
     * non-null. CANCEL names the stopper only if that user is an island member; a null stopper or
     * a non-member gets the plain cancel message.
     */
    open fun stop(
        stopReason: QuestStopReason,
        stopper: User? = null,
        stopRequirement: QuestRequirementType? = null
    ) {

        val islandsManager = QuestIslandsManager.getInstance()
        val questIsland = islandsManager.getQuestIsland(island.uniqueId) ?: return

        when (stopReason) {

            QuestStopReason.REQUIREMENT -> {
                stopRequirement?.let {
                    questIsland.sendMessageToMembers(
                        getRequirementMessage(it),
                        title
                    )

                    questIsland.sendTitleToMembers(
                        getRequirementMessage(it),
                        title
                    )
                }
            }

            QuestStopReason.TIME -> {
                questIsland.sendMessageToMembers(
                    "island.quest.time.out",
                    title
                )

                questIsland.sendTitleToMembers(
                    "island.quest.time.out",
                    title
                )
            }

            QuestStopReason.CANCEL -> {
                if (stopper != null && island.isMember(stopper.getUniqueId())) {
                    questIsland.sendMessageToMembers(
                        "admin.successfully.removed.and.added.to.available.island.quest",
                        stopper.getName(),
                        title
                    )

                    questIsland.sendTitleToMembers(
                        "admin.successfully.removed.and.added.to.available.island.quest",
                        stopper.getName(),
                        title
                    )

                } else {
                    questIsland.sendMessageToMembers(
                        "successfully.cancelled.island.quest",
                        title
                    )
                    questIsland.sendTitleToMembers(
                        "successfully.cancelled.island.quest",
                        title
                    )
                }
            }
        }

        // Does the same record cleanup as processFinishTasks but leaves the daily, weekly and
        // finished collections untouched.
        questIsland.activeQuests.remove(this)
        questIsland.questsTaken.remove(uniqueId)

        // Hands the cancel event to the scheduler, so listeners get it on the main thread on a
        // later tick, after the quest is already off the island's lists.
        Bukkit.getScheduler().runTask(QuestsCore.getInstance(), Runnable {
            val cancelEvent = IslandQuestCancelEvent(stopper, questIsland, this)
            Bukkit.getPluginManager().callEvent(cancelEvent)
        })

    }

    /**
     * Maps a requirement to a message key. Types other than the four listed fall through to the
     * else branch.
     */
    private fun getRequirementMessage(requirement: QuestRequirementType): String {
        return when (requirement) {
            QuestRequirementType.CANT_DIE -> "island.quest.requirement.cannot.die"
            QuestRequirementType.CANT_EAT -> "island.quest.requirement.cannot.eat"
            QuestRequirementType.CANT_JUMP -> "island.quest.requirement.cannot.jump"
            QuestRequirementType.CANT_TELEPORT -> "island.quest.requirement.cannot.teleport"
            else -> ""
        }
    }

    override fun sendStartMessage() {
        val islandsManager = QuestIslandsManager.getInstance()
        val questIsland = islandsManager.getQuestIsland(island.uniqueId) ?: return

        questIsland.sendMessageToMembers(
            "island.quest.started.by",
            startedBy.getName(),
            title
        )

        questIsland.sendTitleToMembers(
            "island.quest.started.by.info",
            title
        )
    }

    /**
     * objectives must hold a list that allows removal. Removing the last objective calls finish
     * and returns before that objective is recorded or announced.
     */
    override fun removeObjective(obj: Objective) {
        (objectives as MutableList<Objective>).remove(obj)
        if (objectives.isEmpty()){
            finish()
            return
        }

        finishedObjectives.add(obj.toFinishedObjective())

        val objectiveTitle: String = obj.title
        val islandsManager = QuestIslandsManager.getInstance()
        val questIsland = islandsManager.getQuestIsland(island.uniqueId) ?: return

        questIsland.sendMessageToMembers(
            "island.objective.finished",
            objectiveTitle,
            title
        )
        questIsland.sendTitleToMembers(
            "island.objective.finished",
            objectiveTitle,
            title
        )

        // The closing line depends on how many objectives remain after removal. With 3 left,
        // members get the lore key; with exactly 1 left, they get lore.two.
        if (objectives.size != 1) questIsland.sendMessageToMembers(
            "island.objective.finished.lore"
        ) else questIsland.sendMessageToMembers(
            "island.objective.finished.lore.two"
        )
    }

    /**
     * These two calls run before the isFinished check, so they repeat on every call. When the
     * final removeObjective and then checkObjectives both call finish, the rewards, event and
     * message still happen only once.
     */
    override fun finish() {
        additionalFinishLogic()
        processFinishTasks()

        if(isFinished)
            return

        val rewardsHandler = RewardsHandler.getInstance()
        // A null lookup for the rewards value gives nothing, and any reward id that RewardsHandler
        // cannot resolve is skipped.
        val rewardsToGive = QuestsManager.getInstance().rewards[rewards]

        // Every reward of the quest goes to the island owner
        rewardsToGive?.forEach { id: Int ->
            val reward: Reward = rewardsHandler.getReward(id) ?: return@forEach
            // The !! throws a NullPointerException if asUser cannot resolve the owner. isFinished
            // then stays false.
            val owner = asUser(island.getOwner())!!
            reward.sendRewardToUser(owner, true)
        }

        val finishEvent = IslandQuestFinishEvent(island, this)
        Bukkit.getPluginManager().callEvent(finishEvent)
        sendFinishMessage()

        isFinished = true
    }

    override fun processFinishTasks() {
        val manager = QuestIslandsManager.getInstance()
        val questIsland = manager.getQuestIsland(island.uniqueId) ?: return

        questIsland.activeQuests.remove(this)
        questIsland.questsTaken.remove(uniqueId)

        // Daily and weekly quests are only dropped from their pools and leave no FinishedQuest
        // entry. Every other type is recorded as finished and removed from givenQuests.
        when (type) {

            QuestType.DAILY -> {
                questIsland.dailyQuests.remove(uniqueId)
            }

            QuestType.WEEKLY -> {
                questIsland.weeklyQuests.remove(uniqueId)
            }

            else -> {
                questIsland.finishedQuests[uniqueId] = (FinishedQuest(uniqueId))
                questIsland.givenQuests.remove(uniqueId)
            }
        }
    }

    override fun sendFinishMessage() {
        val islandsManager = QuestIslandsManager.getInstance()
        val questIsland = islandsManager.getQuestIsland(island.uniqueId) ?: return

        questIsland.sendMessageToMembers(
            "island.quest.finished",
            title
        )
        questIsland.sendTitleToMembers(
            "island.quest.finished",
            title
        )
    }

}
