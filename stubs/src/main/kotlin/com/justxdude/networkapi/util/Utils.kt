// Stand-in for NetworkAPI's Utils: register listeners, coloured messages (& colour codes kept as they are), dates.
package com.justxdude.networkapi.util

import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.bukkit.event.Listener
import org.bukkit.plugin.Plugin
import java.text.SimpleDateFormat
import java.util.Date

object Utils {
    fun registerListeners(plugin: Plugin, vararg listeners: Listener) =
        listeners.forEach { Bukkit.getPluginManager().registerEvents(it, plugin) }

    fun Player.sendColoured(message: String) = sendMessage(message)

    @JvmName("sendColouredTo")
    fun sendColoured(player: Player, message: String) = player.sendMessage(message)

    /** Epoch millis as "dd.MM.yyyy HH:mm". */
    fun toDate(millis: Long): String = SimpleDateFormat("dd.MM.yyyy HH:mm").format(Date(millis))
}
