package com.evberen.questscore

import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.quests.QuestsManager
import com.evberen.questscore.quests.quest.Quest
import com.evberen.questscore.users.QuestUser
import com.justxdude.skyblockapi.SkyblockAPI
import com.justxdude.skyblockapi.user.User
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import standin.ServerStandIn

/** Boots the plug-in as the server stand-in does (plugin.yml, in-memory database) and drives it with console lines. */
abstract class PluginTest {
    protected lateinit var server: ServerStandIn

    @BeforeEach
    fun boot() {
        server = ServerStandIn()
        // Each test boots a new server and plug-in, and shutdown stops it.
        server.start()
    }

    @AfterEach
    fun shutdown() = server.stop()

    /**
     * Each line is handed to the server as one console command.
     */
    protected fun run(vararg lines: String) = lines.forEach(server::handle)

    /** A player who joins for the first time and is registered (the plug-in registers new users 19 ticks later). */
    protected fun newPlayer(name: String, level: Int = 1, locale: String = "en_us") = run("join $name $level $locale", "tick 20")

    protected fun player(name: String): Player = Bukkit.getPlayer(name)!!

    protected fun apiUser(name: String): User = SkyblockAPI.getInstance().userManager.getUser(name)!!

    /**
     * getValue throws if the user is not registered yet, so call newPlayer first.
     */
    protected fun questUser(name: String): QuestUser = ComponentsManager.instance.usersManager.users.getValue(player(name).uniqueId)

    /** Quests given to the player and taken, as the level-up rewards and the quest GUIs do. */
    protected fun take(name: String, vararg questIds: Int) = questIds.forEach {
        questUser(name).giveQuestById(it)
        // The quest is given before it is activated. Using an unknown id throws at the !!.
        questUser(name).giveActiveQuest(QuestsManager.instance.getQuestBy(it)!!)
    }

    protected fun activeQuest(name: String, questId: Int): Quest? = questUser(name).activeQuests.find { it.uniqueId == questId }

    private val seenSoFar = mutableMapOf<String, Int>()

    /** What the player has seen since the last call. */
    protected fun seen(name: String): List<String> {
        val all = player(name).seen
        // Each player's count is stored, so a call returns only lines added since the last one;
        // the first call returns everything.
        return all.drop(seenSoFar[name] ?: 0).also { seenSoFar[name] = all.size }
    }
}
