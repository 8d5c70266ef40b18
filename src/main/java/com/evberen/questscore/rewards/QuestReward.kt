/*
 * Gives a user the one quest named by questId. When shouldActivate is set, the quest object is
 * fetched, bound to the user and made active at once; otherwise it is only given by id.
 */
package com.evberen.questscore.rewards

import com.justxdude.skyblockapi.rewards.Reward
import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.quests.QuestsManager

class QuestReward(
    val questId: Int,
    private val shouldActivate: Boolean
) : Reward()
{

    override fun copy(): Reward = QuestReward(questId, shouldActivate)

    override fun sendRewardToUser(user: User) {
        if(shouldActivate) {
            // If the quest is missing, nothing happens. The message is sent before the user
            // lookup, so a user with no quest record still sees it even though no quest is given.
            val quest = QuestsManager.instance.getQuestBy(questId) ?: return
            user.sendColoured("&aYou've received a new quest: &6${quest.title}&a!")
            val questUser = ComponentsManager.instance.usersManager.getUser(user.uniqueId) ?: return
            quest.user = user
            questUser.giveActiveQuest(quest)
        } else {
            // This branch gives the quest first and announces it afterwards.
            val questUser = ComponentsManager.instance.usersManager.getUser(user.uniqueId) ?: return
            questUser.giveQuestById(questId)
            user.sendColoured("&aYou've received a new quest: &6${QuestsManager.instance.getQuestTitleBy(questId)}&a!")
        }

    }
}
