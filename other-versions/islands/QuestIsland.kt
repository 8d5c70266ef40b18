/*
 * Keeps one island's quest state: the daily, weekly and handed-out quest id sets, finished quests,
 * and saved QuestData for quests in progress, alongside runtime quest objects. load must run
 * first: it sets island, rebuilds activeQuests from questsTaken, offers a quest from the manager,
 * then schedules a level-based refresh of the daily and weekly sets. convertQuestsToData writes
 * active quests back into questsTaken for saving. Objective lookup, quest giving and cancelling
 * all read activeQuests, and the send methods translate arguments per online member before
 * messaging them.
 */
package com.evberen.questscore.islands

import com.justxdude.islandcore.islands.Island
import com.justxdude.islandcore.islands.IslandMember
import com.justxdude.islandcore.translations.TranslationsUtil
import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.asPlayer
import com.justxdude.skyblockapi.user.UserExtensions.asUser
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.networkapi.user.UserSettingsFlag
import com.evberen.networkapi.util.sendColoured
import com.evberen.questscore.QuestsCore
import com.evberen.questscore.api.islands.IslandQuestCancelEvent
import com.evberen.questscore.objectives.objective.EntityObjective
import com.evberen.questscore.objectives.objective.Objective
import com.evberen.questscore.quests.QuestsManager
import com.evberen.questscore.quests.islands.IslandQuest
import com.evberen.questscore.quests.islands.IslandSequentialQuest
import com.evberen.questscore.quests.islands.IslandTimedQuest
import com.evberen.questscore.quests.quest.FinishedQuest
import com.evberen.questscore.quests.quest.Quest
import com.evberen.questscore.quests.quest.QuestRequirementType
import com.evberen.questscore.quests.quest.QuestStopReason
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.quests.users.data.QuestData
import com.evberen.questscore.utils.QuestUtil
import com.evberen.questscore.utils.clearAndAddAll
import com.evberen.questscore.utils.questsCoreTranslation
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.entity.EntityType
import org.bukkit.entity.Player

class QuestIsland(
    val id: Int,
    var lastDailyUpdate: Long = 0,
    var lastWeeklyUpdate: Long = 0,
    var weeklyQuests: MutableSet<Int> = mutableSetOf(),
    var dailyQuests: MutableSet<Int> = mutableSetOf(),
    var givenQuests: MutableSet<Int> = mutableSetOf(),
    val finishedQuests: MutableMap<Int, FinishedQuest> = mutableMapOf(),
    var questsTaken: MutableMap<Int, QuestData> = mutableMapOf()
) {
    /**
     * Reading this before load has run throws UninitializedPropertyAccessException.
     */
    @Transient
    lateinit var island: Island
    @Transient
    var activeQuests: MutableList<IslandQuest> = mutableListOf()
    /**
     * While this is DATA, which is the default, load returns before scheduling the daily and
     * weekly refresh.
     */
    @Transient
    var islandStatus: IslandStatus = IslandStatus.DATA

    /**
     * Sequential quests take priority and only their current activeObjective is considered, so a
     * match there is returned without searching any other quest's objectives. A quest with a
     * non-empty required world is kept only if checkQuestForWorld passes. For example, a
     * sequential quest whose current objective fails the predicate lets a matching objective from
     * a regular quest be returned.
     */
    fun <T> findFirstObjective(
        player: Player,
        objectiveClass: Class<T>,
        predicate: (T) -> Boolean
    ): T? {
        // --- Sequential quests ---
        val sequentialResult = activeQuests
            .filterIsInstance<IslandSequentialQuest>()
            .filter { quest ->
                if (quest.requirement.world != "") checkQuestForWorld(player, quest) else true
            }
            .map { it.activeObjective }
            .filterIsInstance(objectiveClass)
            .firstOrNull(predicate)

        if (sequentialResult != null) return sequentialResult

        // --- Regular quests (objectives) ---
        return activeQuests
            .filter { quest ->
                quest !is IslandSequentialQuest &&
                        (if (quest.requirement.world != "") checkQuestForWorld(player, quest) else true)
            }
            .flatMap { it.objectives }
            .filterIsInstance(objectiveClass)
            .firstOrNull(predicate)
    }

    /**
     * True only when the requirement types include WORLD and the required world name equals the
     * player's current world, so a quest with a world set but no WORLD type is always filtered
     * out.
     */
    private fun checkQuestForWorld(player: Player, quest: Quest): Boolean {
        return quest.requirement.types.any { reqType ->
            reqType == QuestRequirementType.WORLD &&
                    quest.requirement.world == player.world.name
        }
    }

    /**
     * Replaces the daily id set, drops active DAILY quests and their saved data so old progress is
     * not reloaded, and stamps the time that shouldGiveNewDailyQuests checks.
     */
    fun giveNewDailyQuests(quests: List<Int>) {
        dailyQuests.clearAndAddAll(quests)
        activeQuests.removeIf { it.type == QuestType.DAILY }
        questsTaken.entries.removeIf { it.value.type == QuestType.DAILY }
        lastDailyUpdate = System.currentTimeMillis()
    }

    /**
     * Weekly counterpart of giveNewDailyQuests, clearing only WEEKLY quests and data.
     */
    fun giveNewWeeklyQuests(quests: List<Int>) {
        weeklyQuests.clearAndAddAll(quests)
        activeQuests.removeIf { it.type == QuestType.WEEKLY }
        questsTaken.entries.removeIf { it.value.type == QuestType.WEEKLY }
        lastWeeklyUpdate = System.currentTimeMillis()
    }

    fun load(island: Island) {
        this.island = island
        println("Loading the island!")
        val questsManager = QuestsManager.getInstance()
        if (activeQuests == null) activeQuests = mutableListOf()
        if (questsTaken == null) questsTaken = mutableMapOf()
        convertQuestDataToQuests()

        // Throws if the owner cannot be resolved to a User; when the manager returns a quest for
        // this fixed id, it is started with messages.
        QuestsManager.getInstance().getQuestBy(99999, island.owner.asUser()!!, island)
            ?.let {
                QuestsCore.instance.logger.warning { "Giving a new quest for the island id $id" }
                giveActiveQuest(it, true)
            }

        if (islandStatus == IslandStatus.DATA) return
        val level = island.levelHandler.level
        // The level is read now, and the check runs 17 server ticks later. Dailies need level 5 or
        // more, weeklies level 10 or more, and either set is refreshed when its timer has elapsed
        // or it is empty; for example, level 7 refreshes only dailies.
        Bukkit.getScheduler().runTaskLater(QuestsCore.instance, Runnable {
            if (level >= 5 && (QuestUtil.shouldGiveNewDailyQuests(lastDailyUpdate) || dailyQuests.isEmpty())) {
                this.giveNewDailyQuests(questsManager.generateDailyIslandQuests(level))
                this.sendMessageToMembers("island.received.new.daily.or.weekly.quests", "daily")
            }
            if (level >= 10 && (QuestUtil.shouldGiveNewWeeklyQuests(lastWeeklyUpdate) || weeklyQuests.isEmpty())) {
                this.giveNewWeeklyQuests(questsManager.generateWeeklyIslandQuests(level))
                this.sendMessageToMembers("island.received.new.daily.or.weekly.quests", "weekly")
            }
        }, 17L)
    }

    /**
     * An entry is rebuilt only if fromData returns a quest and, for DAILY or WEEKLY data, its key
     * is still in the matching id set; anything else is removed from questsTaken. For example,
     * saved DAILY progress whose key was replaced by giveNewDailyQuests is dropped here.
     */
    private fun convertQuestDataToQuests() {
        val owner = island.owner.asUser() ?: return
        // Iterates over a copy, since stale entries are removed from questsTaken
        for ((key, questData) in questsTaken.toMap()) {
            val quest = questData.fromData(owner, island)
            if (quest != null && (dailyQuests.contains(key) || questData.type != QuestType.DAILY)
                && (weeklyQuests.contains(key) || questData.type != QuestType.WEEKLY)
            ) {
                // Each objective is linked to its quest before quest.load runs.
                for (objective in quest.objectives) {
                    objective.setQuest(quest)
                }
                quest.load()
                // Throws ClassCastException if fromData produced a quest that is not an
                // IslandQuest.
                activeQuests.add(quest as IslandQuest)
                continue
            }
            questsTaken.remove(key)
        }
    }

    /**
     * Replaces questsTaken wholesale, keyed by each quest's uniqueId; timed quests are left out
     * and so are not saved.
     */
    fun convertQuestsToData() {
        questsTaken = activeQuests
            .filter { it !is IslandTimedQuest }
            .associate { it.uniqueId to it.toData() }
            .toMutableMap()
    }

    /**
     * A quest counts as held once it is either finished or already given.
     */
    private fun hasQuest(questId: Int): Boolean {
        return finishedQuests.containsKey(questId) || givenQuests.contains(questId)
    }

    fun giveQuestById(questId: Int) {
        if (!hasQuest(questId)) givenQuests.add(questId)
    }

    /**
     * Every branch adds the quest to activeQuests before starting it, so the quest is already
     * listed while start runs.
     */
    fun giveActiveQuest(quest: IslandQuest, shouldSendMessages: Boolean = true) {
        when (quest) {
            is IslandTimedQuest -> {
                activeQuests.add(quest)
                quest.start(shouldSendMessages)
            }
            is IslandSequentialQuest -> {
                activeQuests.add(quest)
                quest.start(shouldSendMessages)
            }
            else -> {
                activeQuests.add(quest)
                quest.start(shouldSendMessages)
            }
        }
    }

    /**
     * Returns silently if the remover is offline. A NORMAL quest that is not in givenQuests can be
     * cancelled only by a holder of the admin permission; others get an error message. The cancel
     * event is fired after stop has run.
     */
    fun removeActiveQuest(
        quest: IslandQuest,
        reason: QuestStopReason,
        remover: User,
        stopRequirementType: QuestRequirementType? = null
    ) {
        val player = remover.asPlayer() ?: return
        if (quest.type == QuestType.NORMAL && !givenQuests.contains(quest.uniqueId)
            && !player.hasPermission("hyperiol.quests.admin")
        ) {
            remover.sendColoured(questsCoreTranslation("quest.not.possible.to.cancel", player))
            return
        }
        quest.stop(reason, remover, stopRequirementType)
        Bukkit.getPluginManager().callEvent(IslandQuestCancelEvent(remover, this, quest))
    }

    // *********************
    //   Send Messages
    // *********************

    fun sendMessageToMembers(message: String, vararg args: Any) {
        // Only online members are messaged. Arguments are translated per player: numbers become
        // plain text, strings are treated as translation keys, materials and entity types use
        // TranslationsUtil, and any other type becomes an empty string.
        island.members.values.filter { it.asPlayer() != null }
            .forEach { islandMember ->

                val player: Player = islandMember.asPlayer() ?: return@forEach

                val preArgs = args.map { argument ->
                    when (argument) {
                        is Int, is Double, is Long -> argument.toString()
                        is String -> questsCoreTranslation(argument, player)
                        is Material -> TranslationsUtil.translateMaterial(argument, player)
                        is EntityType -> TranslationsUtil.translate(argument, player)
                        else -> ""
                    }
                }.toTypedArray()

                player.sendColoured(questsCoreTranslation(message, player, *preArgs))
            }
    }

    /**
     * Arguments are handled as in sendMessageToMembers, but the text goes out through
     * sendColouredTitle with an empty first argument, and only to members whose ALLOW_TITLES
     * setting is on.
     */
    fun sendTitleToMembers(message: String, vararg args: Any) {
        island.members.values.filter { it.asPlayer() != null }
            .forEach { islandMember ->

                val player: Player = islandMember.asPlayer() ?: return@forEach

                val preArgs = args.map { argument ->
                    when (argument) {
                        is Int, is Double, is Long -> argument.toString()
                        is String -> questsCoreTranslation(argument, player)
                        is Material -> TranslationsUtil.translateMaterial(argument, player)
                        is EntityType -> TranslationsUtil.translate(argument, player)
                        else -> ""
                    }
                }.toTypedArray()

                player.asUser()?.asNetworkUser()?.let { networkUser ->
                    if (networkUser.getFlagBoolean(UserSettingsFlag.ALLOW_TITLES))
                        networkUser.sendColouredTitle("", questsCoreTranslation(message, player, *preArgs))
                }
            }
    }

    /**
     * Passes the translated objective title, its finished count and its toFinish count as the
     * message arguments.
     */
    fun sendMessageToMembers(message: String, objective: Objective) {
        island.members.values.filter { it.asPlayer() != null }
            .forEach { islandMember: IslandMember ->

                val player: Player = islandMember.asPlayer() ?: return@forEach

                // Determine the target based on objective type.
                val target = if (objective is EntityObjective) {
                    // The entity level is truncated to an Int before being passed to the title, so
                    // a level of 3.7 appears as "3".
                    questsCoreTranslation(objective.title, player, objective.entityLevel.toInt().toString())
                } else {
                    questsCoreTranslation(objective.title, player)
                }

                // Create an array of arguments.
                val args = arrayOf(target, objective.finished.toString(), objective.toFinish.toString())

                // Send the message (colored translation) to the player.
                player.sendColoured(questsCoreTranslation(message, player, *args))
            }
    }
}
