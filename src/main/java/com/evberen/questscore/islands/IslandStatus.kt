/*
 * Enumerates two island states, ACTIVE and DATA.
 */
package com.evberen.questscore.islands

enum class IslandStatus {
    ACTIVE,
    DATA
}
