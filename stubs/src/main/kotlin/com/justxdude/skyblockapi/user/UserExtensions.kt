// Stand-in for SkyblockAPI's UserExtensions: users and players from each other, coloured messages (& codes kept).
package com.justxdude.skyblockapi.user

import com.justxdude.skyblockapi.SkyblockAPI
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import java.util.UUID

object UserExtensions {
    fun UUID.asUser(): User? = SkyblockAPI.getInstance().userManager.getUser(this)

    fun String.asUser(): User? = SkyblockAPI.getInstance().userManager.getUser(this)

    fun Player.asUser(): User? = uniqueId.asUser()

    fun User.asPlayer(): Player? = Bukkit.getPlayer(uniqueId)

    /** Shown in the chat of the user's player, when online. */
    infix fun User.sendColoured(message: String) {
        asPlayer()?.sendMessage(message)
    }

    @JvmName("sendColouredTo")
    fun sendColoured(user: User, message: String) = user.sendColoured(message)
}
