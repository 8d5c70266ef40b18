/*
 * Tracks one player's quest state. Saved fields hold the daily, weekly and given quest id sets,
 * finished quests and serialized quest data (questsTaken). The @Transient fields hold live quest,
 * challenge and tournament objects. load() rebuilds live quests from questsTaken and then
 * refreshes the daily and weekly sets when the player's level and the manager allow it.
 * convertQuestsToData() writes the live quests back into questsTaken. The removal paths cancel
 * timed quests' tasks and drop both the live quest and its stored data.
 */
package com.evberen.questscore.users

import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.asPlayer
import com.justxdude.skyblockapi.user.UserExtensions.asUser
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.challenges.challenge.Challenge
import com.evberen.questscore.objectives.objective.LevelObjective
import com.evberen.questscore.quests.QuestsManager
import com.evberen.questscore.quests.data.QuestData
import com.evberen.questscore.quests.quest.FinishedQuest
import com.evberen.questscore.quests.quest.Quest
import com.evberen.questscore.quests.quest.QuestRequirementType
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.quests.quest.SequentialQuest
import com.evberen.questscore.quests.quest.TimedQuest
import com.evberen.questscore.quests.quest.TimedSequentialQuest
import com.evberen.questscore.tournaments.tournament.Tournament
import com.evberen.questscore.utils.clearAndAddAll
import kotlin.jvm.Transient
import java.util.UUID
import java.util.concurrent.CompletableFuture

class QuestUser(
    val uniqueId: UUID,
    var lastDailyUpdate: Long = 0L,
    var lastWeeklyUpdate: Long = 0L,
    var weeklyQuests: MutableSet<Int> = mutableSetOf(),
    var dailyQuests: MutableSet<Int> = mutableSetOf(),
    var givenQuests: MutableSet<Int> = mutableSetOf(),
    val finishedQuests: MutableMap<Int, FinishedQuest> = mutableMapOf(),
    var questsTaken: MutableMap<Int, QuestData> = mutableMapOf(),
    @Transient
    var activeTournaments: MutableList<Tournament> = mutableListOf(),
    @Transient
    var activeChallenges: MutableMap<Int, Challenge> = mutableMapOf(),
    @Transient
    var activeQuests: MutableList<Quest> = mutableListOf(),
    @Transient
    var userStatus: UserStatus = UserStatus.ACTIVE
) {
    /**
     * Searches in a fixed order and stops at the first match: challenge objectives, then only the
     * current activeObjective of each SequentialQuest, then every objective of other quests, then
     * tournament objectives. For example, a match on a later step of a sequential quest is never
     * returned. Returns null when no group has a match.
     */
    fun <T> findFirstObjective(
        objectiveClass: Class<T>,
        predicate: (T) -> Boolean
    ): T? {
        return activeChallenges.values.flatMap { it.objectives }
            .filterIsInstance(objectiveClass)
            .find(predicate)
            ?: activeQuests.filterIsInstance<SequentialQuest>()
                .map { it.activeObjective }
                .filterIsInstance(objectiveClass)
                .find(predicate)
            ?: activeQuests.filter { it !is SequentialQuest }
                .flatMap { it.objectives }
                .filterIsInstance(objectiveClass)
                .find(predicate)
            ?: activeTournaments.flatMap { it.objectives }
                .filterIsInstance(objectiveClass)
                .find(predicate)
    }

    /**
     * Runs on CompletableFuture's default async pool. Unlike findFirstObjective, it checks every
     * objective of sequential quests and ignores tournaments.
     */
    fun findFirstLevelObjective(): CompletableFuture<LevelObjective?>? = CompletableFuture.supplyAsync {
        activeChallenges.values.flatMap { it.objectives }
            .filterIsInstance<LevelObjective>()
            .firstOrNull()
            ?: activeQuests.flatMap { it.objectives }
                .filterIsInstance<LevelObjective>()
                .firstOrNull()
    }

    /**
     * join() blocks the caller until the block finishes, so the reset takes effect before this
     * returns. For quests [3, 7], dailyQuests becomes {3, 7}, and every DAILY quest is dropped
     * from both activeQuests and questsTaken.
     */
    fun giveNewDailyQuests(quests: List<Int>) {
        CompletableFuture.supplyAsync {
            dailyQuests.clearAndAddAll(quests)
            activeQuests.removeIf { it.questType == QuestType.DAILY }
            questsTaken.entries.removeIf { it.value.type == QuestType.DAILY }
            lastDailyUpdate = System.currentTimeMillis()
        }.join()
    }

    /**
     * Same reset as giveNewDailyQuests, applied to WEEKLY quests and lastWeeklyUpdate.
     */
    fun giveNewWeeklyQuests(quests: List<Int>) {
        CompletableFuture.supplyAsync {
            weeklyQuests.clearAndAddAll(quests)
            activeQuests.removeIf { it.questType == QuestType.WEEKLY }
            questsTaken.entries.removeIf { it.value.type == QuestType.WEEKLY }
            lastWeeklyUpdate = System.currentTimeMillis()
        }.join()
    }

    /**
     * Quest data is converted first, using the stored daily and weekly sets, so stale entries are
     * discarded before any refresh. A player at level 7 can receive new dailies but not weeklies.
     * The !! throws if the id does not resolve to a user.
     */
    fun load() {
        activeQuests = mutableListOf()
        convertQuestDataToQuests()
        activeTournaments = mutableListOf()
        activeChallenges = mutableMapOf()
        val questsManager = QuestsManager.getInstance()
        val user = uniqueId.asUser()!!

        if (user.level >= 5 && (questsManager.shouldGiveNewDailyQuests(lastDailyUpdate))) {
            giveNewDailyQuests(questsManager.generateDailyQuests(user.level).join())
            user.sendColoured("&7You've received new Daily Quests!")
        }
        if (user.level >= 10 && (questsManager.shouldGiveNewWeeklyQuests(lastWeeklyUpdate))) {
            giveNewWeeklyQuests(questsManager.generateWeeklyQuests(user.level).join())
            user.sendColoured("&7You've received new Weekly Quests!")
        }
    }

    /**
     * An entry is dropped from questsTaken when fromData() returns null, or when its DAILY or
     * WEEKLY id is no longer in the current set. Each surviving quest gets its user and objective
     * back-links before load() runs and before it is added.
     */
    private fun convertQuestDataToQuests() {
        activeQuests = mutableListOf()
        // Iterate over a copy, since stale entries are removed from questsTaken along the way
        questsTaken.toMap().forEach { (questId, questData) ->
            val questObject = questData.fromData()
            if (questObject == null ||
                (!dailyQuests.contains(questId) && questData.type == QuestType.DAILY) ||
                (!weeklyQuests.contains(questId) && questData.type == QuestType.WEEKLY)
            ) {
                questsTaken.remove(questId)
                return@forEach
            }
            questObject.user = uniqueId.asUser()!!
            questObject.objectives.forEach { it.quest = questObject }
            questObject.load()
            activeQuests.add(questObject)

        }
    }

    /**
     * TimedQuest and TimedSequentialQuest instances are left out, so they are absent from
     * questsTaken after this call. associateBy keeps the last quest for a duplicate uniqueId.
     */
    fun convertQuestsToData() {
        CompletableFuture.supplyAsync {
            questsTaken = activeQuests.filterNot { it is TimedQuest || it is TimedSequentialQuest }.associateBy { it.uniqueId }
                .mapValues { it.value.toData() }
                .toMutableMap()
        }.join()
    }


    /**
     * True when the id is either finished or already given.
     */
    private fun hasQuest(questId: Int): Boolean {
        return finishedQuests.containsKey(questId) || givenQuests.contains(questId)
    }

    /**
     * Finished quests are not re-added to givenQuests.
     */
    fun giveQuestById(questId: Int) {
        if (!hasQuest(questId)) {
            givenQuests.add(questId)
        }
    }

    /**
     * Returns without effect if the user cannot be resolved. The quest is listed before start()
     * runs.
     */
    fun giveActiveQuest(quest: Quest, shouldSendMessages: Boolean = true) {
        val user = uniqueId.asUser() ?: return
        quest.user = user
        activeQuests.add(quest)
        quest.start(shouldSendMessages)
    }

    /**
     * A NORMAL quest not in givenQuests can only be removed by a player with the admin permission,
     * and that removal adds its id to givenQuests. Non-player removers are ignored.
     */
    fun removeActiveQuest(quest: Quest, remover: User) {
        val player = remover.asPlayer() ?: return
        if (quest.questType == QuestType.NORMAL && !givenQuests.contains(quest.uniqueId)) {
            if (!player.hasPermission("hyperiol.quests.admin")) {
                remover.sendColoured("&cThis quest is impossible to remove.")
                return
            }
            givenQuests.add(quest.uniqueId)
        }
        if (quest is TimedQuest) {
            quest.task?.cancel()
        }
        if (quest is TimedSequentialQuest) quest.task?.cancel()
        activeQuests.remove(quest)
        questsTaken.remove(quest.uniqueId)
    }

    /**
     * Objectives are linked to the challenge before start(). A challenge with the same uniqueId
     * replaces the earlier map entry.
     */
    fun activateChallenge(challenge: Challenge) {
        val user = uniqueId.asUser() ?: return
        challenge.user = user
        challenge.objectives.forEach {
            it.challenge = challenge
        }
        activeChallenges[challenge.uniqueId] = challenge
        challenge.start()
    }

    /**
     * Unknown ids are ignored. This method only calls cancel() and does not itself remove the
     * entry from activeChallenges.
     */
    fun removeActiveChallenge(id: Int) {
        val challenge = activeChallenges[id] ?: return
        challenge.cancel()
    }

    /**
     * filter() builds a copy, so activeQuests can be modified inside forEach. Every quest whose
     * requirement lists the type is failed, and its timer task is cancelled.
     */
    fun checkRequirement(type: QuestRequirementType) {
        activeQuests.filter { it.requirement.types.contains(type) }.forEach { quest ->
            if (quest is TimedQuest) quest.task?.cancel()
            if (quest is TimedSequentialQuest) quest.task?.cancel()
            activeQuests.remove(quest)
            questsTaken.remove(quest.uniqueId)
            uniqueId.asUser()?.sendColoured("&cYou have failed the quest \"${quest.title}&c\": you broke its requirement.")
        }
    }

    /**
     * Only removes the tournament from the list; nothing is cancelled here.
     */
    fun removeActiveTournament(tournament: Tournament) {
        activeTournaments.remove(tournament)
    }
}
