/*
 * Defines an inventory screen on the GUI base, built from two users, one user's quest data and a
 * page number.
 */
package com.evberen.questscore.guis.admin

import com.github.supergluelib.guis.GUI
import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.users.QuestUser
import org.bukkit.inventory.Inventory

/**
 * The four constructor values are private, so only members of this class can read them.
 */
class ChallengesEditGUI(
    private val admin: User,
    private val target: User,
    private val questsUserTarget: QuestUser,
    private val page: Int
) : GUI() {
    override fun generateInventory(): Inventory {
        TODO("Not yet implemented")
    }
}
