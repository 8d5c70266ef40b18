/*
 * initialize only constructs one QuestsAdminCommand and keeps no reference to it.
 */
package com.evberen.questscore.commands

import com.evberen.questscore.commands.command.admin.QuestsAdminCommand

object CommandsManager {

    fun initialize() {
        QuestsAdminCommand()
    }
}
