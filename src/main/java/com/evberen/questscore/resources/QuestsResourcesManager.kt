/*
 * Keeps Polish and English message tables in memory and answers lookups by language code. Both
 * tables are filled once, when getInstance() is first called.
 */
package com.evberen.questscore.resources

import java.util.ResourceBundle

class QuestsResourcesManager {
    private var pl_pl = mapOf<String, String>()
    private var en_us = mapOf<String, String>()
    /**
     * These codes match the branches in getString.
     */
    val languages = listOf("en_us", "pl_pl")

    companion object {
        @get:JvmName("instance")
        private val instance: QuestsResourcesManager by lazy {
            QuestsResourcesManager().also { it.setup() }
        }

        fun getInstance(): QuestsResourcesManager {
            return instance
        }
    }

    private fun setup() {
        pl_pl = loadProperties("messages_pl_pl")
        en_us = loadProperties("messages_en_us")
    }

    /**
     * Every key in the bundle maps to its string value. ResourceBundle.getBundle throws
     * MissingResourceException if no bundle with that base name is found.
     */
    private fun loadProperties(baseName: String): Map<String, String> {
        val resourceBundle = ResourceBundle.getBundle(baseName)
        return resourceBundle.keySet().associateWith { resourceBundle.getString(it) }
    }

    // Any language other than pl_pl uses English; a missing entry returns the key itself.
    fun getString(key: String, language: String): String {
        return if (language == "pl_pl") pl_pl[key] ?: key else en_us[key] ?: key
    }
}
