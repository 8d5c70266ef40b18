package com.evberen.questscore.guis.admin

import com.github.supergluelib.guis.GUI
import com.justxdude.skyblockapi.user.User
import com.evberen.questscore.users.QuestUser
import org.bukkit.inventory.Inventory

class TournamentEditGUI(private val admin: User, private val target: User, private val questsUserTarget: QuestUser) : GUI() {
    override fun generateInventory(): Inventory {
        return TODO("Not yet implemented")
    }
}
