/*
 * Lifecycle states that the flash tournament manager moves through during its countdown cycle.
 */
package com.evberen.questscore.tournaments

enum class FlashTournamentManagerState { STOPPED, STARTED, COUNTING }
