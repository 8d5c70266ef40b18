/*
 * Matches inactive tournaments whose type equals the one given at construction, for filtering a
 * collection of them by type.
 */
package com.evberen.questscore.tournaments

import com.evberen.questscore.tournaments.tournament.TournamentType
import com.evberen.questscore.tournaments.tournament.inactive.InactiveTournament

internal class TournamentTypePredicate(
    private val type: TournamentType
) : (InactiveTournament) -> Boolean {
    override fun invoke(tournament: InactiveTournament): Boolean {
        return type == tournament.type
    }

}
