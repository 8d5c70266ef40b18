// Stand-in for NetworkAPI's Command base: registers itself with the server's command map; a player's command is
// checked for the permission (coloured no-permission message), then canExecute, then execute; tab completion goes to onTabComplete.
package com.justxdude.networkapi.commands

import org.bukkit.Bukkit
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

abstract class Command(val name: String, vararg val aliases: String, val permission: String? = null) {

    init {
        val command = object : org.bukkit.command.Command(name) {
            override fun execute(sender: CommandSender, commandLabel: String, args: Array<String>): Boolean {
                if (sender !is Player) {
                    sender.sendMessage("&cOnly players can use this command.")
                } else if (!testPermissionSilent(sender)) {
                    sender.sendMessage("&cYou don't have permission to use this command.")
                } else if (this@Command.canExecute(sender, args)) {
                    this@Command.execute(sender, args)
                }
                return true
            }

            override fun tabComplete(sender: CommandSender, alias: String, args: Array<String>): List<String> =
                if (testPermissionSilent(sender)) this@Command.onTabComplete(sender, args) else emptyList()
        }
        command.aliases = aliases.toList()
        command.permission = permission
        Bukkit.getCommandMap().register("networkapi", command)
    }

    open fun canExecute(player: Player, args: Array<String>): Boolean = true

    abstract fun execute(player: Player, args: Array<String>)

    open fun onTabComplete(sender: CommandSender, args: Array<String>): List<String> = emptyList()
}
