/*
 * Runs an island quest against a countdown of whole seconds. startUpLogic schedules a repeating
 * asynchronous task that announces the final seconds to island members. When the count reaches
 * zero, the task hands stop with the TIME reason back to the main server thread. The task handle
 * is kept in a field so that finishing or stopping the quest cancels the countdown. The inventory
 * item shows whatever countdownSeconds holds when it is built.
 */
package com.evberen.questscore.quests.islands

import com.justxdude.islandcore.islands.Island
import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.QuestsCore
import com.evberen.questscore.islands.QuestIslandsManager
import com.evberen.questscore.objectives.objective.FinishedObjective
import com.evberen.questscore.objectives.objective.Objective
import com.evberen.questscore.quests.quest.QuestRequirement
import com.evberen.questscore.quests.quest.QuestRequirementType
import com.evberen.questscore.quests.quest.QuestStopReason
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.utils.questsCoreTranslation
import com.evberen.questscore.utils.toFormattedTime
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.scheduler.BukkitRunnable
import org.bukkit.scheduler.BukkitTask

class IslandTimedQuest(
    override val title: String,
    override val description: List<String>,
    override val uniqueId: Int,
    override var objectives: List<Objective>,
    override var rewards: Int,
    override var type: QuestType,
    override val representingMaterial: Material,
    var countdownSeconds: Int,
    override var requirement: QuestRequirement,
    override val island: Island,
    override val startedBy: User,
    override var wasStartedBefore: Boolean = false,
    override var finishedObjectives: MutableList<FinishedObjective> = mutableListOf()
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
    finishedObjectives
) {
    /**
     * Assigned only in startUpLogic; both the finish hook and stop cancel it, so the timer ends
     * when the quest ends by either path.
     */
    private lateinit var task: BukkitTask

    /**
     * Resolved on first use rather than at construction, then reused by every scheduling call
     * below.
     */
    private val plugin by lazy { QuestsCore.instance }

    override fun startUpLogic() {
        // Ticks once per second; island members are warned during the last ten seconds.
        task = object : BukkitRunnable() {
            override fun run() {
                // Zero arrives one tick after the last warning: starting from 10, ticks announce
                // 10 down to 1, and the eleventh tick, about ten seconds after start, ends the
                // quest.
                if (countdownSeconds <= 0) {
                    // This runnable executes off the main thread, so stop is queued onto the main
                    // thread with runTask; cancel then prevents any further ticks.
                    Bukkit.getScheduler().runTask(plugin, Runnable { stop(QuestStopReason.TIME) })
                    cancel()
                    return
                }
                // Legacy colour codes: red for the last five seconds (5 to 1), grey otherwise.
                val colour = if (countdownSeconds < 6) "&c" else "&7"

                if (countdownSeconds <= 10) {
                    val questIsland = QuestIslandsManager.instance.getQuestIsland(island.uniqueId) ?: return
                    // Chat and the on-screen title get identical arguments; the unit word is
                    // singular only when exactly one second remains.
                    questIsland.sendMessageToMembers(colour,
                        "island.timed.quest.ends.in",
                        title,
                        colour,
                        countdownSeconds,
                        if (countdownSeconds < 2) "second" else "seconds"
                    )
                    questIsland.sendTitleToMembers(colour,
                        "island.timed.quest.ends.in",
                        title,
                        colour,
                        countdownSeconds,
                        if (countdownSeconds < 2) "second" else "seconds"
                    )
                }
                // The decrement follows the announcement, so members see the value for the current
                // second before it drops.
                countdownSeconds--
            }
        }.runTaskTimerAsynchronously(plugin, 0, 20L)
    }

    override fun additionalFinishLogic() {
        task.cancel()
    }

    override fun stop(stopReason: QuestStopReason, stopper: User?, stopRequirement: QuestRequirementType?) {
        super.stop(stopReason, stopper, stopRequirement)
        // The parent's stop handling runs first, and only then is the countdown cancelled.
        task.cancel()
    }

    override fun itemBuilder(player: Player): List<String> =
        super.itemBuilder(player).apply {
            // apply appends to the parent's list and returns that same list: a blank spacer, then
            // the translated time-left line formatted from countdownSeconds.
            addAll(listOf(" ", questsCoreTranslation("you.have.x.time.left", player, countdownSeconds.toFormattedTime(player))))
        }

}
