/*
 * Passes players whose user level is at least 15; a player with no user record counts as level 0.
 */
package com.evberen.questscore.tournaments

import com.justxdude.skyblockapi.user.UserExtensions.asUser
import org.bukkit.entity.Player

internal object TournamentLevelPredicate : (Player) -> Boolean {
    override fun invoke(p: Player): Boolean {
        return (p.asUser()?.level ?: 0) >= 15
    }
}
