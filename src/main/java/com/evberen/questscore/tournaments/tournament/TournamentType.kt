/*
 * Tournament categories; FLASH results are saved through a separate manager from DAILY and WEEKLY.
 */
package com.evberen.questscore.tournaments.tournament

enum class TournamentType {
    DAILY, WEEKLY, FLASH
}
