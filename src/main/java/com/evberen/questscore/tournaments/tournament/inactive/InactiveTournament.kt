/*
 * Describes a tournament template that is not yet running. It can become a live Tournament or an
 * inventory icon. Both paths look up the objectives registered under the `version` number. `copy`
 * deep-copies those objectives and stamps the current time. `toItemStack` builds lore from the
 * description, the restart time, the objectives and the player's leaderboard line.
 */
package com.evberen.questscore.tournaments.tournament.inactive

import com.github.supergluelib.foundation.util.ItemBuilder
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.tournaments.tournament.Tournament
import com.evberen.questscore.tournaments.tournament.TournamentType
import com.evberen.questscore.utils.addObjectiveLore
import com.evberen.questscore.utils.addTournamentLeaderboard
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

open class InactiveTournament(
    open val title: String,
    open val description: List<String>,
    id: Int,
    version: Int,
    open val type: TournamentType,
    material: String
) {
    /**
     * The constructor `id` is exposed as `uniqueId`, and `version` as `objectives`, which is the
     * key used for objective lookups below.
     */
    open val uniqueId: Int = id
    open val objectives: Int = version
    open val representingMaterial: String = material
    /**
     * Each objective is copied so the live tournament's progress never touches the shared
     * templates. An unknown key gives an empty list, and the start time is the moment of copying.
     */
    fun copy() = Tournament(
        title,
        description,
        uniqueId,
        objectives,
        ComponentsManager.instance.objectivesManager.getObjectivesById(objectives)?.map { it.copy() }?.toMutableList() ?: mutableListOf(),
        type,
        representingMaterial,
        System.currentTimeMillis()
    )

    fun toItemStack(player: Player): ItemStack {
        val lore = mutableListOf<String>()
        lore.addAll(description)
        lore.addAll(listOf(
            "&8Restarts in ${ComponentsManager.instance.tournamentsManager.getUpdateTimeFor(type)}."
        ))
        // An unknown key gives empty objective lore rather than failing.
        val objectives = ComponentsManager.instance.objectivesManager.getObjectivesById(objectives) ?: mutableListOf()
        addObjectiveLore(lore, objectives, false)
        lore.add("&7 ")
        addTournamentLeaderboard(lore, player, type)
        lore.addAll(listOf(
            "&aClick To Take"
        ))
        // `Material.valueOf` throws `IllegalArgumentException` when the stored name is not an
        // exact Material constant.
        return ItemBuilder(Material.valueOf(representingMaterial), "&a$title &8(${type.name.lowercase()})", 1).lore(lore).build()
    }
}
