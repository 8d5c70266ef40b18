/*
 * Creates the plugin's managers and keeps them on one shared instance. initialize constructs the
 * object, stores it in the companion's instance and then calls setup, which builds the managers in
 * a fixed order. Code that runs later reads the managers through instance. A lateinit manager that
 * is read before setup assigns it throws UninitializedPropertyAccessException.
 */
package com.evberen.questscore.component

import com.evberen.questscore.QuestsCore
import com.evberen.questscore.challenges.ChallengesManager
import com.evberen.questscore.commands.CommandsManager
import com.evberen.questscore.listeners.ListenersManager
import com.evberen.questscore.objectives.ObjectivesManager
import com.evberen.questscore.quests.QuestsManager
import com.evberen.questscore.tournaments.FlashTournamentManager
import com.evberen.questscore.tournaments.TournamentsManager
import com.evberen.questscore.users.QuestUsersManager

class ComponentsManager(val plugin: QuestsCore) {

    lateinit var objectivesManager: ObjectivesManager
    lateinit var challengesManager: ChallengesManager
    lateinit var usersManager: QuestUsersManager
    lateinit var tournamentsManager: TournamentsManager
    lateinit var flashTournamentManager: FlashTournamentManager

    private fun setup() {
        // This assigns the same object initialize already stored, so every constructor below can
        // reach it through instance.
        instance = this
        objectivesManager = ObjectivesManager()
        QuestsManager.initialize(this)
        usersManager = QuestUsersManager.initialize()
        challengesManager = ChallengesManager(this)
        ListenersManager.initialize(plugin)
        // Commands are set up after challengesManager is assigned but before both tournament
        // managers, so anything read during this call must not touch those two yet.
        CommandsManager.initialize()
        tournamentsManager = TournamentsManager(this)
        // This must follow the line above because it receives the already-built
        // tournamentsManager.
        flashTournamentManager = FlashTournamentManager(tournamentsManager, plugin, this)
    }

    companion object {
        /**
         * The JVM getter is named instance() so it does not clash with the explicit getInstance()
         * below.
         */
        @get:JvmName("instance")
        lateinit var instance: ComponentsManager

        fun initialize(plugin: QuestsCore): ComponentsManager {
            instance = ComponentsManager(plugin)
            instance.setup()
            return instance
        }

        fun getInstance(): ComponentsManager {
            return instance
        }
    }

}
