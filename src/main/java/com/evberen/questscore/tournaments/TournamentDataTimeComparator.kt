/*
 * Orders tournament records by their time value ascending, so the fastest completion sorts first.
 */
package com.evberen.questscore.tournaments

import com.evberen.questscore.tournaments.tournament.data.TournamentData

class TournamentDataTimeComparator : Comparator<TournamentData> {
    override fun compare(o1: TournamentData, o2: TournamentData): Int {
        return compareValues(o1.time, o2.time)
    }
}
