/*
 * Holds one player's tournament record (tournament id, player, a time value, display material and
 * type), each with its own random identifier.
 */
package com.evberen.questscore.tournaments.tournament.data

import com.evberen.questscore.tournaments.tournament.TournamentType
import java.util.UUID

class TournamentData(
    val id: Int,
    val player: UUID,
    val time: Long,
    val representingMaterial: String,
    val type: TournamentType,
    val uniqueId: UUID = UUID.randomUUID()
)
