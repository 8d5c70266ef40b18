package com.evberen.questscore.utils

import com.evberen.questscore.resources.QuestsResourcesManager
import org.bukkit.entity.Player

/**
 * The text of [key] in the player's language (pl_pl or, for any other locale, en_us), with [args] put in.
 */
fun questsCoreTranslation(key: String, player: Player, vararg args: String): String {
    val text = QuestsResourcesManager.getInstance().getString(key, player.locale.lowercase())
    return if (args.isEmpty()) text else String.format(text, *args)
}
