package com.evberen.questscore.tournaments

import com.evberen.questscore.tournaments.tournament.data.TournamentData

class TournamentsManagerUpdateTournamentLeaderboardForLambdaInlinedSortedByClosure20x1 : Comparator<TournamentData> {
    override fun compare(
        a: TournamentData,
        b: TournamentData
    ): Int {
        return compareValues(a.time, b.time)
    }

}
