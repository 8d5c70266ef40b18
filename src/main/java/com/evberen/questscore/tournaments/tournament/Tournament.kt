/*
 * Runs a tournament as a quest of type TOURNAMENT and measures how long the player takes to finish
 * it. Starting stamps startedAt with the current time. On finish, the elapsed time is packed into
 * a TournamentData record and saved. Flash tournaments are saved through the flash manager in
 * additionalFinishLogic, and other types through the tournaments manager in processFinishTasks.
 * The finish tasks also drop this tournament from the player's active list, and the display lore
 * includes a leaderboard for this tournament's type.
 */
package com.evberen.questscore.tournaments.tournament

import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.FinishedObjective
import com.evberen.questscore.objectives.objective.Objective
import com.evberen.questscore.quests.quest.Quest
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.tournaments.tournament.data.TournamentData
import com.evberen.questscore.users.QuestUser
import com.evberen.questscore.utils.addFinishedObjectiveLore
import com.evberen.questscore.utils.addObjectiveLore
import com.evberen.questscore.utils.addRewardLore
import com.evberen.questscore.utils.addTournamentLeaderboard
import com.evberen.questscore.utils.toPrecisePrettyFormat
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer
import org.bukkit.Bukkit

class Tournament(
    override val title: String,
    override val description: List<String>,
    override val uniqueId: Int,
    override val objectivesId: Int,
    override var objectives: MutableList<Objective>,
    val type: TournamentType,
    override val representingMaterial: String,
    /**
     * System time
     */
    private var startedAt: Long,
    override var finishedObjectives: MutableList<FinishedObjective> = mutableListOf(),
    override var user: User? = null,
) : Quest(
    title,
    description,
    uniqueId,
    objectivesId,
    objectives,
    0,
    QuestType.TOURNAMENT,
    representingMaterial,
    user,
    false,
    finishedObjectives = finishedObjectives,
) {

    private val components by lazy { ComponentsManager.getInstance() }

    override fun startUpLogic() {
        // Overwrites the constructor value, so elapsed times count from the moment the player
        // starts.
        this.startedAt = System.currentTimeMillis()
    }

    override fun startMessage(): List<String> {
        return listOf(
            "&7You have started the tournament &6$title&7!"
        )
    }

    /**
     * Requires user to be set and startedAt to be stamped. The time field is elapsed milliseconds,
     * so starting at 1,000 and finishing at 61,000 records 60,000.
     */
    private fun toTournamentData(): TournamentData {
        return TournamentData(
            uniqueId,
            this.user!!.uniqueId,
            System.currentTimeMillis() - startedAt,
            representingMaterial,
            type
        )
    }

    override fun additionalFinishLogic() {
        saveTournament()
    }

    private fun saveTournament() {
        // Only flash tournaments are saved here; other types are saved in processFinishTasks, so
        // the two hooks split saving by type.
        if (type == TournamentType.FLASH) components.flashTournamentManager.saveTournament(toTournamentData())
    }

    override fun processFinishTasks() {
        // Returns early when the quest has no user or the users manager has no record of them,
        // which also skips the save for non-flash types.
        val playerUuid = user?.uniqueId ?: return
        val user = components.usersManager.getUser(playerUuid) ?: return
        val activeTournaments = user.activeTournaments
        // first throws NoSuchElementException if this tournament is not in the player's active
        // list, so the removal and save below are skipped.
        val tournamentToRemove = activeTournaments.first { it.uniqueId == uniqueId }
        activeTournaments.remove(tournamentToRemove)
        if (type != TournamentType.FLASH) components.tournamentsManager.saveTournament(toTournamentData())
    }

    override fun finishTitle(): Pair<Component, Component> {
        return Component.empty() to LegacyComponentSerializer.legacyAmpersand().deserialize("&aYou have finished the tournament \"$title\"!")
    }

    override fun finishMessage(): String {
        // The reported duration is measured the same way as the saved record's time.
        return "&7You have finished the tournament $title in ${(System.currentTimeMillis() - startedAt).toPrecisePrettyFormat()}! Congrats."
    }

    override fun itemBuilder(user: QuestUser): MutableList<String> {
        val lore = mutableListOf<String>()
        if (this.description.isNotEmpty()) {
            lore.addAll(this.description)
        }
        addObjectiveLore(lore, this.objectives, true)

        if (this.finishedObjectives.isNotEmpty()) {
            addFinishedObjectiveLore(lore, this.finishedObjectives)
        }

        // The leaderboard is looked up for the viewing user's offline player and this tournament's
        // type.
        addTournamentLeaderboard(lore, Bukkit.getOfflinePlayer(user.uniqueId), this.type)

        // Reward lore is added only when the reward count is nonzero.
        if (this.rewards != 0) addRewardLore(lore, this.rewards)

        return lore
    }
}
