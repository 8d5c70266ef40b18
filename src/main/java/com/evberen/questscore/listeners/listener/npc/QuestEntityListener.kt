/*
 * Opens a quest menu when a player right-clicks a Citizens NPC that the quests manager maps to a
 * quest type, then fires PlayerInteractQuestEntityEvent. Daily, weekly and tournament menus need
 * levels 5, 10 and 15. A player below the level gets a chat notice, throttled per player through
 * lastMessageTimes, so repeated clicks within five seconds stay silent. shouldSendAMessage only
 * reads the timestamp and sendTimedMessage only writes it, so each send must be preceded by the
 * check.
 */
package com.evberen.questscore.listeners.listener.npc

import com.justxdude.networkapi.util.Utils
import com.justxdude.skyblockapi.SkyblockAPI
import com.evberen.questscore.api.PlayerInteractQuestEntityEvent
import com.evberen.questscore.guis.ChallengesGUI
import com.evberen.questscore.guis.DailyQuestsGUI
import com.evberen.questscore.guis.NormalQuestsGUI
import com.evberen.questscore.guis.WeeklyQuests
import com.evberen.questscore.quests.QuestsManager
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.users.QuestUsersManager

import java.util.UUID

import net.citizensnpcs.api.CitizensAPI

import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerInteractEntityEvent

class QuestEntityListener : Listener {

    private val questsManager = QuestsManager.getInstance()

    /**
     * Milliseconds of the last level-gate notice per player UUID. sendTimedMessage writes the
     * entries and shouldSendAMessage reads them.
     */
    private val lastMessageTimes = mutableMapOf<UUID, Long>()

    @EventHandler
    fun onQuestEntityClick(event: PlayerInteractEntityEvent) {
        val entity = event.rightClicked

        if (!CitizensAPI.getNPCRegistry().isNPC(entity)) {
            return
        }

        val npc = CitizensAPI.getNPCRegistry().getNPC(entity)
        // NPCs with no mapped quest type are ignored. So are clicks where either user record below
        // is missing.
        val questType = this.questsManager.getQuestTypeBy(npc.id) ?: return

        val player = event.player
        val questUser = QuestUsersManager.getInstance().getUser(player.uniqueId) ?: return
        val apiUser = SkyblockAPI.getInstance().userManager.getUser(player.uniqueId) ?: return

        // Every early return in this block skips the custom event at the end. The else branch
        // opens nothing but still fires it.
        when (questType) {
            QuestType.NORMAL -> {
                // A player with no active, given or finished quests gets no menu and no custom
                // event.
                if (questUser.activeQuests.isEmpty() && questUser.givenQuests.isEmpty() && questUser.finishedQuests.isEmpty()) {
                    return
                } else {
                    NormalQuestsGUI(questUser, apiUser, 1).open(player)
                }
            }
            QuestType.DAILY -> {
                if (apiUser.level < 5) {
                    if (shouldSendAMessage(player.uniqueId)) {
                        sendTimedMessage(player, "&cYou need at least 5th level to unlock daily quests!")
                    }
                    return
                } else {
                    DailyQuestsGUI(questUser, apiUser, 1).open(player)
                }

            }
            QuestType.WEEKLY  -> {
                if (apiUser.level < 10) {
                    if (shouldSendAMessage(player.uniqueId)) {
                        sendTimedMessage(player, "&cYou need at least  10th level to unlock weekly quests!")
                    }
                    return
                } else {
                    WeeklyQuests(questUser, apiUser,1).open(player)
                }
            }
            QuestType.TOURNAMENT -> {
                if (apiUser.level < 15) {
                    if (shouldSendAMessage(player.uniqueId)) {
                        sendTimedMessage(player, "&cYou need at least 15th level to participate in tournaments!")
                    }
                    return
                } else {
                    ChallengesGUI(questUser, apiUser,1).open(player)
                }
            }
            else -> {}
        }

        // Call custom event.
        Bukkit.getPluginManager().callEvent(PlayerInteractQuestEntityEvent(apiUser, questType, npc.id))
    }

   /**
    * True when no notice was recorded or more than 5000 ms have passed. For example, a last notice
    * at 1000 with the time now 6000 gives 5000, which is not greater, so false; at 6001 it is
    * true.
    */
   private fun shouldSendAMessage(uniqueId: UUID): Boolean {
       val lastTime = lastMessageTimes[uniqueId]
       return if (lastTime != null) {
           System.currentTimeMillis() - lastTime > 5000L
       } else {
           true
       }
    }

    private fun sendTimedMessage(player: Player, message: String) {
        lastMessageTimes[player.uniqueId] = System.currentTimeMillis()
        Utils.sendColoured(player, message)
    }
}
