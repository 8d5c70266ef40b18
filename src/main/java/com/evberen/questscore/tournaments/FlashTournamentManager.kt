/*
 * Runs an endless cycle of flash tournaments, each lasting 1800 seconds. The constructor starts an
 * async timer that re-ranks results every 200 ticks, creates the first FLASH tournament and starts
 * a main-thread countdown that runs once per second. saveTournament collects player results as
 * they arrive. At zero, finish ranks the results and announces the top three and each player's
 * place to players of level 15 or higher. It then removes the tournament from users, closes their
 * GUIs, creates the next tournament and starts the countdown again. The leaderboard and finish
 * methods lock on the instance, and the leaderboard list is replaced rather than changed in place.
 */
package com.evberen.questscore.tournaments

import com.github.supergluelib.guis.GUIManager
import com.justxdude.networkapi.util.Utils
import com.justxdude.networkapi.util.Utils.sendColoured
import com.justxdude.skyblockapi.user.UserExtensions.asUser
import com.evberen.questscore.QuestsCore
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.tournaments.tournament.TournamentType
import com.evberen.questscore.tournaments.tournament.data.TournamentData
import com.evberen.questscore.tournaments.tournament.inactive.InactiveTournament
import com.evberen.questscore.utils.sendMessage
import com.evberen.questscore.utils.toPrettyFormattedTime
import org.bukkit.Bukkit
import org.bukkit.scheduler.BukkitRunnable
import org.bukkit.scheduler.BukkitTask

class FlashTournamentManager(
    private val tournamentsManager: TournamentsManager,
    private val plugin: QuestsCore,
    private val components: ComponentsManager
) {
    /**
     * Set in init and replaced on each finish; its uniqueId selects which entry is removed from
     * each user's active tournaments.
     */
    var currentTournament: InactiveTournament
    /**
     * Holds results in arrival order until updateLeaderboard sorts them by time and drops
     * duplicate players.
     */
    var leaderboard: List<TournamentData> = mutableListOf()

    /**
     * Seconds remaining, lowered by one on each run of the 20-tick timer; finish resets it to
     * 1800.
     */
    var timeLeft: Int = 1800
    private var state: FlashTournamentManagerState = FlashTournamentManagerState.STOPPED
    private var task: BukkitTask? = null

    /**
     * The async re-ranking timer is scheduled before the first tournament exists, but its first
     * run waits 20 ticks.
     */
    init {
        scheduleLeaderboardUpdate()
        currentTournament = tournamentsManager.generateNewTournament(TournamentType.FLASH)
        start()
    }

    @Synchronized
    fun saveTournament(tournament: TournamentData) {
        // Appending creates a new list, so a list already read by another thread is not changed.
        leaderboard = leaderboard + tournament
    }

    private fun start() {
        try {
            state = FlashTournamentManagerState.STARTED
            // The end time is now plus timeLeft seconds converted to milliseconds, so 1800 gives
            // 30 minutes; only players whose user level is 15 or more are told, and a missing user
            // counts as level 0.
            Bukkit.getOnlinePlayers().sendMessage("&7The new &6Flash Tournament &7is starting now and ends by ${Utils.toDate(System.currentTimeMillis() + timeLeft * 1000)}.")
                { it.isOnline && it.asUser()?.level ?: 0 >= 15 }
            this.task = object: BukkitRunnable() {
                override fun run() {
                    // Announces every 120 seconds, starting at 1800 itself, so with 1800 at start
                    // it fires 15 times; zero is excluded because finish handles it.
                    if (timeLeft != 0 && timeLeft % 120 == 0) {
                        Bukkit.getOnlinePlayers().sendMessage("&6Flash Tournament &7ends in ${timeLeft.toPrettyFormattedTime()}.")
                            { it.isOnline && it.asUser()?.level ?: 0 >= 15 }
                    }
                    // The zero tick finishes and restarts the cycle, then stops this runnable,
                    // since finish has already scheduled a new task.
                    if (timeLeft <= 0) {
                        finish()
                        this.cancel()
                        return
                    }

                    // The last five seconds are shown in red, and seconds six to ten in grey.
                    val colour = if (timeLeft < 6) "&c" else "&7"
                    if (timeLeft <= 10) {
                        Bukkit.getOnlinePlayers().sendMessage("&6Flash Tournament ${colour}is ending in $timeLeft seconds!")
                            { it.isOnline && it.asUser()?.level ?: 0 >= 15 }
                    }
                    timeLeft--
                }
            }.runTaskTimer(plugin, 0, 20) // on the main thread: finishing changes the players' tournaments and closes their GUIs
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    private fun finish() {
        state = FlashTournamentManagerState.STOPPED
        task?.cancel()
        task = null
        updateLeaderboard()
        // The leaderboard was just sorted by ascending time, so its first three entries are the
        // fastest players.
        val top3 = leaderboard.take(3)
        val top3Players = top3.map { it.player }
        if (leaderboard.isNotEmpty()) {
            Bukkit.getOnlinePlayers()
                .filter { it.asUser()?.level ?: 0 >= 15 }
                .forEach { player ->
                    player.sendColoured("&6Flash Tournament &7is finished!")
                    player.sendColoured("&7Top 3 Players:")

                    top3.forEachIndexed { index, data ->
                        val color = when (index + 1) {
                            1 -> "&6"
                            2 -> "&6"
                            else -> "&7"
                        }

                        player.sendColoured("$color${index + 1}. ${Bukkit.getOfflinePlayer(data.player).name} (&o${data.time} ms$color)." )
                    }
                    // Players already in the top three are not told their place again; position is
                    // zero-based, hence the plus one.
                    if (player.uniqueId !in top3Players) {
                        val position = leaderboard.indexOfFirst { it.player == player.uniqueId }
                        if (position != -1) {
                            player.sendColoured("&aYour place: ${position + 1}")
                        }
                    }
                }
        } else {
            Bukkit.getOnlinePlayers()
                .filter { it.asUser()?.level ?: 0 >= 15 }
                .forEach { player ->
                    player.sendColoured("&7No one participated in &6Flash Tournament&7...")
                }
        }

        // Only users who hold a FLASH tournament have their GUI closed.
        for (player in Bukkit.getOnlinePlayers()) {
            val user = components.usersManager.getUser(player.uniqueId) ?: continue
            val tournament = user.activeTournaments.find { it.type == TournamentType.FLASH }
            if (tournament != null) {
                user.activeTournaments.removeIf { it.uniqueId == currentTournament.uniqueId }
                GUIManager.closeGui(player)
            }
        }

        // Reset the results and the timer before starting again, so the new countdown starts from
        // a clean state.
        currentTournament = tournamentsManager.generateNewTournament(TournamentType.FLASH)
        leaderboard = mutableListOf()
        timeLeft = 1800

        this.state = FlashTournamentManagerState.COUNTING
        start()
    }

    private fun scheduleLeaderboardUpdate() {
        // Runs every 200 ticks, that is every 10 seconds at 20 ticks per second, off the main
        // thread; the lock on updateLeaderboard orders it with saveTournament and finish.
        Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, Runnable {
            updateLeaderboard();
        }, 20, 200)
    }

    @Synchronized
    private fun updateLeaderboard() {
        // Sorting before distinctBy keeps each player's fastest result: if player A has results of
        // 500 and 300 ms, only 300 remains.
        leaderboard = leaderboard
            .sortedBy { it.time }
            .distinctBy { it.player }
    }
}
