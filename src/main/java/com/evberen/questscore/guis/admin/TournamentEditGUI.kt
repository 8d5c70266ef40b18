/*
 * Builds a 27-slot admin inventory for viewing and changing another player's tournaments. Active
 * tournaments are listed first, and clicking one removes it. Then, for each tournament type, the
 * manager's current tournament is offered unless the target already holds it, and clicking it
 * gives it to the target. Every click rebuilds and reopens this GUI and messages both the admin
 * and the target.
 */
package com.evberen.questscore.guis.admin

import com.github.supergluelib.guis.GUI
import com.github.supergluelib.guis.GUIManager
import com.github.supergluelib.guis.Panes
import com.github.supergluelib.guis.getNextAvailableSlot
import com.github.supergluelib.guis.setBorder
import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.tournaments.tournament.TournamentType
import com.evberen.questscore.users.QuestUser
import org.bukkit.Bukkit
import org.bukkit.inventory.Inventory

class TournamentEditGUI(private val admin: User, private val target: User, private val questsUserTarget: QuestUser) : GUI() {

    private val tournamentsManager = ComponentsManager.getInstance().tournamentsManager

    override fun generateInventory(): Inventory {
        // The close button is set at slot 0 after the red border is drawn, so it takes that
        // corner; other buttons fill free slots from getNextAvailableSlot.
        return createInventory("Editing ${target.name}'s Tournaments.", 27) {
            setBorder(Panes.RED)
            setButton(0, QuestsEditGUI.closeGUIItem) { GUIManager.closeGui(player) }

            // A snapshot list is taken, so the click handlers and the filter below use the
            // tournaments as they were when the inventory was built.
            val active = questsUserTarget.activeTournaments.toList()
            active.forEach { tournament ->
                setGUIButton(getNextAvailableSlot(), tournament.toItemStack(questsUserTarget)) { TournamentEditGUI(admin, target, questsUserTarget) }.onClick {
                    questsUserTarget.removeActiveTournament(tournament)
                    TournamentEditGUI(admin, target, questsUserTarget).open(player)
                    admin.sendColoured("&aYou have removed the tournament ${tournament.title} from ${target.name}'s tournaments.")
                    target.sendColoured("&7${admin.name} removed your tournament ${tournament.title}.")
                }
            }

            // The tournaments on offer now, one per type, that the target hasn't taken yet
            val viewer = Bukkit.getPlayer(target.uniqueId) ?: Bukkit.getPlayer(admin.uniqueId) ?: return@createInventory
            // Matching is by uniqueId, so a type whose current tournament the target already holds
            // is skipped.
            TournamentType.entries.map { tournamentsManager.getTournamentFor(it) }
                .filter { inactive -> active.none { it.uniqueId == inactive.uniqueId } }
                .forEach { inactive ->
                    setGUIButton(getNextAvailableSlot(), inactive.toItemStack(viewer)) { TournamentEditGUI(admin, target, questsUserTarget) }.onClick {
                        questsUserTarget.activeTournaments.add(tournamentsManager.giveTournamentFor(inactive.type, target))
                        TournamentEditGUI(admin, target, questsUserTarget).open(player)
                        admin.sendColoured("&aYou have given the tournament ${inactive.title} to ${target.name}.")
                        target.sendColoured("&7${admin.name} gave you the tournament ${inactive.title}.")
                    }
                }
        }
    }
}
