/*
 * Builds a 27-slot tournaments menu with a black border. It lists the user's active tournaments
 * (28 per page) first, then one tournament per type that the user has not joined. The slot counter
 * starts at 12 and moves on for each button across both lists. Clicking an active tournament
 * removes it, and clicking an inactive one gives it to the user; both then reopen the menu on the
 * same page. Any exception while building the menu or joining a tournament is printed, not
 * rethrown.
 */
package com.evberen.questscore.guis

import com.github.supergluelib.foundation.util.ItemBuilder
import com.github.supergluelib.guis.GUI
import com.github.supergluelib.guis.Panes
import com.github.supergluelib.guis.setBorder
import com.justxdude.networkapi.util.PageUtil
import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.tournaments.tournament.TournamentType
import com.evberen.questscore.users.QuestUser
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.inventory.Inventory

class TournamentsGUI(
    val user: QuestUser,
    val apiUser: User,
    val page: Int,
    val components: ComponentsManager
) : GUI() {

    override fun generateInventory(): Inventory {
        return createInventory(
            "Tournaments",
            27
        ) { inventory ->
            try {
                inventory.setBorder(Panes.BLACK)
                // Only the active list is paged; its page of up to 28 items fills slots from 12
                // onward.
                val activeTournaments = PageUtil.getPageItems(user.activeTournaments, page, 28)
                var slot = 12
                activeTournaments.forEach { tournament -> inventory.setGUIButton(slot++, tournament.toItemStack(user)) { TournamentsGUI(user, apiUser, page, components) }.onClick { user.removeActiveTournament(tournament); TournamentsGUI(user, apiUser, page, components).open(it.player) } }

                // Maps each TournamentType to the manager's current tournament for it, so there is
                // one candidate per type.
                val availableTournaments = TournamentType.entries.map { components.tournamentsManager.getTournamentFor(it) }

                // Candidates are matched by uniqueId, so a type whose tournament the user already
                // holds is left out.
                val inactiveTournaments =
                    availableTournaments.filter { inactive ->
                        !user.activeTournaments.any {
                            it.uniqueId == inactive.uniqueId
                        }
                    }

                // The item is built for the online Bukkit player; the !! throws when that player
                // is offline, and the outer catch then reports it.
                inactiveTournaments.forEach { inactiveTournament -> inventory.setGUIButton(slot++, inactiveTournament.toItemStack(Bukkit.getPlayer(apiUser.uniqueId)!!)) { TournamentsGUI(user, apiUser, page, components) }.onClick {
                    try {
                        // The given tournament is added to the user's active list before the
                        // reopened menu reads that list.
                        user.activeTournaments.add(components.tournamentsManager.giveTournamentFor(inactiveTournament.type, apiUser))
                        TournamentsGUI(user, apiUser, page, components).open(it.player)
                    }
                    catch (ex: Exception) {
                        ex.printStackTrace()
                        println("Found an exception in the gui: $ex")
                    }
                } }

                // A Next Page arrow goes in slot 23 if either the active list or the full
                // candidate list has items on the next page.
                if (PageUtil.isPageValid(user.activeTournaments, page + 1, 28) || PageUtil.isPageValid(availableTournaments, page + 1, 28)) inventory.setGUIButton(23, ItemBuilder(Material.ARROW, "&aNext Page").build()) { TournamentsGUI(user, apiUser, page + 1, components) }
            } catch (ex: Exception) {
                ex.printStackTrace()
                println("Exception in the gui: $ex")
            }
        }
    }
}
