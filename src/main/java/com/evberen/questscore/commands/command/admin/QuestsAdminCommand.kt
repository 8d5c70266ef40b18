/*
 * Handles the admin command "qa"/"questsadmin", which opens an edit screen for another user's
 * quests. canExecute checks the arguments in a fixed order and stops at the first failure, sending
 * the sender a coloured message that includes the usage line. execute then opens TournamentEditGUI
 * or QuestsEditGUI. It reads args[1] and args[2] and calls valueOf without checking them again, so
 * it relies on canExecute's checks having passed. onTabComplete suggests values for each of the
 * three argument positions.
 */
package com.evberen.questscore.commands.command.admin

import com.justxdude.networkapi.commands.Command
import com.justxdude.skyblockapi.SkyblockAPI
import com.justxdude.skyblockapi.user.UserExtensions.asUser
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.challenges.ChallengesManager
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.guis.admin.QuestsEditGUI
import com.evberen.questscore.guis.admin.TournamentEditGUI
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.users.QuestUsersManager
import org.bukkit.Bukkit
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class QuestsAdminCommand : Command("qa", "questsadmin", permission = "hyperiol.quests.admin") {

    /**
     * These initializers read ComponentsManager.instance when the command is constructed, so
     * ComponentsManager.initialize must have run and assigned challengesManager first.
     */
    private val components: ComponentsManager = ComponentsManager.instance
    private val challengesManager: ChallengesManager = components.challengesManager

    /**
     * Example: "/qa edit Steve weekly" for a Steve at level 9 gets through the argument-count,
     * "edit", user and type checks, then fails the weekly check at level 10.
     */
    override fun canExecute(player: Player, args: Array<String>): Boolean {
        val user = player.asUser() ?: return false

        val usage = "Use /questsadmin edit <username> <quest type>."
        if (args.size != 3) {
            user.sendColoured("&cWrong amount of arguments! $usage")
            return false
        }

        if (args[0] != "edit") {
            user.sendColoured("&cWrong first argument! $usage")
            return false
        }

        val targetUser = SkyblockAPI.getInstance().userManager.getUser(args[1])

        if (targetUser == null) {
            user.sendColoured("&cThis user doesn't exist! $usage")
            return false
        }

        // The input is uppercased, so "daily", "Daily" and "DAILY" all match the DAILY entry.
        val type = args[2].uppercase()
        // The name is checked before valueOf because valueOf throws IllegalArgumentException for
        // an unknown name.
        if (QuestType.entries.none { it.name == type }) {
            user.sendColoured("&cInvalid quest type! $usage")
            return false
        }

        val questType = QuestType.valueOf(type)
        val level = targetUser.level
        // Unlock levels are 5 for DAILY, 10 for WEEKLY and 15 for TOURNAMENT; any other type has
        // no level requirement.
        if (questType == QuestType.DAILY && level < 5) {
            user.sendColoured("&cThis user doesn't have daily quests unlocked yet! $usage")
            return false
        }
        if (questType == QuestType.WEEKLY && level < 10) {
            user.sendColoured("&cThis user doesn't have weekly quests unlocked yet! $usage")
            return false
        }
        if (questType == QuestType.TOURNAMENT && level < 15) {
            user.sendColoured("&cThis user doesn't have tournaments unlocked yet! $usage")
            return false
        }

        return true
    }

    override fun execute(player: Player, args: Array<String>) {
        val user = player.asUser() ?: return
        // The target is resolved again from the name. If there is no quest data for it, the method
        // returns without sending a message.
        val target = args[1].asUser() ?: return
        val questUser = QuestUsersManager.getInstance().getUser(target.uniqueId) ?: return

        // Lowercasing makes "tournament" match in any case; every other valid type goes to
        // QuestsEditGUI with the matching enum value.
        when (args[2].lowercase()) {
            "tournament" -> TournamentEditGUI(user, target, questUser).open(player)
            else -> QuestsEditGUI(user, target, questUser, QuestType.valueOf(args[2].uppercase()), 1).open(player)
        }
    }

    override fun onTabComplete(sender: CommandSender, args: Array<String>): List<String> {
        return when (args.size) {
            1 -> listOf("edit")
            // Only online players are suggested, although canExecute looks names up through the
            // user manager.
            2 -> Bukkit.getOnlinePlayers().map { it.name }
            3 -> QuestType.entries.map { it.name.lowercase() }
            else -> listOf()
        }
    }

}
