/*
 * When enabled, the plugin stores itself in the companion, then passes itself to
 * ComponentsManager.initialize.
 */
package com.evberen.questscore

import com.evberen.questscore.component.ComponentsManager
import org.bukkit.plugin.java.JavaPlugin

class QuestsCore : JavaPlugin() {

    override fun onEnable() {
        instance = this
        ComponentsManager.initialize(this)
    }

    companion object {
        /**
         * The renamed JVM getter avoids clashing with the getInstance() function below.
         */
        @get:JvmName("instance")
        lateinit var instance: QuestsCore

        fun getInstance(): QuestsCore {
            return instance
        }
    }
}
