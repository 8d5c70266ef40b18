/*
 * Adds a countdown to a sequential quest. Starting the quest launches a repeating task that ticks
 * once per second, warns the user during the last ten seconds and expires the quest at zero.
 * Finishing the quest normally cancels that task through additionalFinishLogic. countdownSeconds
 * is shared state: the timer lowers it and itemBuilder reads it to show the time left.
 */
package com.evberen.questscore.quests.quest

import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.QuestsCore
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.FinishedObjective
import com.evberen.questscore.objectives.objective.Objective
import com.evberen.questscore.users.QuestUser
import com.evberen.questscore.utils.toFormattedTime
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer
import org.bukkit.scheduler.BukkitRunnable
import org.bukkit.scheduler.BukkitTask

class TimedSequentialQuest(
    override val title: String,
    override val description: List<String>,
    override val uniqueId: Int,
    override val objectivesId: Int,

    override var objectives: MutableList<Objective>,
    override var rewards: Int,
    override var questType: QuestType,
    override val representingMaterial: String,
    var countdownSeconds: Int,

    override var activeObjective: Objective? = null,
    var task: BukkitTask? = null,
    override var user: User? = null,
    override val wasStartedBefore: Boolean = false,
    override var finishedObjectives: MutableList<FinishedObjective> = mutableListOf()
) : SequentialQuest(title, description, uniqueId, objectivesId, objectives, rewards, questType, representingMaterial, activeObjective, user, wasStartedBefore, finishedObjectives)
{
    private val plugin : QuestsCore by lazy { QuestsCore.instance }
    private val components : ComponentsManager by lazy { ComponentsManager.instance }

    /**
     * Runs the parent start-up first, then keeps the timer handle in task so that both finishing
     * and expiry can cancel it.
     */
    override fun startUpLogic() {
        super.startUpLogic()
        // Scheduled off the main thread with no initial delay and a period of 20 ticks, so the
        // first run happens at once and later runs come about a second apart.
        this.task = object : BukkitRunnable() {
            override fun run() {

                // Checked before the decrement, so a quest created with 0 or fewer seconds expires
                // on its very first run.
                if(countdownSeconds <= 0) {
                    stop()
                    this.cancel()
                    return
                }
                // With countdownSeconds at 3, the runs print "ends in 3 seconds", "2 seconds" and
                // "1 second" in red (&c below 6), and the fourth run sees 0 and expires the quest.
                // Values from 6 to 10 print in grey, and larger values print nothing.
                val colour = if(countdownSeconds < 6) "&c" else "&7"

                 if(countdownSeconds <= 10) {
                     user?.sendColoured(
                         "${colour}Quest \"$title${colour}\" " +
                         "ends in $countdownSeconds ${if(countdownSeconds < 2) "second" else "seconds"}!"
                     )
                 }
                countdownSeconds--

            }
        }.runTaskTimerAsynchronously(plugin, 0, 20L)
    }

    override fun additionalFinishLogic() {
        task?.cancel()
    }

    /**
     * Inside run, this.uniqueId is the platform user's id, not the quest's. If no quest user is
     * found, the removal is skipped but the task is still cancelled.
     */
    private fun stop() {
        user?.run {
            sendColoured("&cYou ran out of time! Quest \"$title&c\" expired!")
            val questUser = components.usersManager.getUser(this.uniqueId) ?: return@run
            questUser.removeActiveQuest(this@TimedSequentialQuest, this)
        }
        task?.cancel()
    }

    override fun finishTitle(): Pair<Component, Component> {
        return Component.empty() to LegacyComponentSerializer.legacyAmpersand().deserialize("&7You've finished quest $title!")
    }

    /**
     * Adds a blank spacer and the remaining time to the parent's lore, using whatever
     * countdownSeconds holds at the moment of the call.
     */
    override fun itemBuilder(user: QuestUser): MutableList<String> {
        val lore = super.itemBuilder(user)
        lore.addAll(listOf(
            " ",
            "&cYou have ${countdownSeconds.toFormattedTime()} left!"
        ))
        return lore
    }
}
