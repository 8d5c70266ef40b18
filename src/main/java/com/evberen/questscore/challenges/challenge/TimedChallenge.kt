/*
 * Adds a countdown in seconds to a challenge. start() schedules an asynchronous repeating task
 * that warns the user during the last ten seconds. When the count reaches zero, the task sends an
 * expiry message, removes the challenge from the user's active list and cancels itself. Finishing
 * or cancelling the challenge also cancels the task. Its saved data carries a score instead of an
 * elapsed time, and its lore adds the time left.
 */
package com.evberen.questscore.challenges.challenge

import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.challenges.challenge.data.ChallengeData
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.FinishedObjective
import com.evberen.questscore.objectives.objective.Objective
import com.evberen.questscore.utils.toFormattedTime
import org.bukkit.scheduler.BukkitRunnable
import org.bukkit.scheduler.BukkitTask

class TimedChallenge(
    override val title: String,
    override val description: List<String>,
    override val uniqueId: Int,
    override val objectives: MutableList<Objective>,
    override val representingMaterial: String,
    private var forHowLong: Int,
    var score: Int = 0,
    override var user: User? = null,
    override val type: ChallengeType = ChallengeType.TIMED,
    override val finishedObjectives: MutableList<FinishedObjective> = mutableListOf(),
    private var task: BukkitTask? = null
) : Challenge(title, description, uniqueId, objectives, representingMaterial, user, ChallengeType.TIMED, finishedObjectives) {

    private val components by lazy {
        ComponentsManager.getInstance()
    }

    override fun start() {
        // Runs at once and then every 20 ticks, one second at the normal server rate, so
        // forHowLong counts seconds; the unqualified cancel() inside stops this runnable, not the
        // challenge.
        task = object : BukkitRunnable() {
            override fun run() {
                if(forHowLong == 0) {
                    stop()
                    cancel()
                    return
                }

                // Below 6 seconds the warnings use &c instead of &7; e.g. at 1 the text reads "1
                // second" with &c, and at 8 it reads "8 seconds" with &7.
                val colour = if (forHowLong < 6) "&c" else "&7"

                if(forHowLong <= 10) {
                    user?.sendColoured("${colour}Quest \"$title${colour}\" ends in $forHowLong ${if(forHowLong < 2) "second" else "seconds"}!")
                }
                forHowLong -= 1
            }
        }.runTaskTimerAsynchronously(components.plugin, 0L, 20L)
        super.start()
    }
    override fun cancel() {
        super.cancel()
        task?.cancel()
    }

    private fun stop() {
        user?.sendColoured("&cYou ran out of time! Quest \"$title&c\" expired!")

        components.usersManager.getUser(user!!.uniqueId)?.activeChallenges?.remove(this.uniqueId)
    }

    override fun startMessages() {
        user?.sendColoured("&7You've started the &btimed challenge \"$title&7\"!")
        user?.sendColoured("&7Finish all objectives as fast as you can to climb the leaderboard and earn points!")
    }

    override fun finish() {
        super.finish()
        task?.cancel()
    }

    override fun itemsLore(): MutableList<String> {
        val itemList = super.itemsLore()
        itemList.add("&cYou have ${forHowLong.toFormattedTime()} left!")

        return itemList
    }

    override fun toData(): ChallengeData {
        // Duration is fixed at 0 and the current score is stored instead.
        return ChallengeData(uniqueId, user!!.uniqueId, 0, score, representingMaterial, type)
    }
}
