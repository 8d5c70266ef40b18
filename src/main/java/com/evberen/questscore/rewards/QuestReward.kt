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
            val q =  QuestsManager.instance.getQuestBy(questId) ?: return
            user.sendColoured("&aYou've received a new quest: &6${q.title}&a!")
            val qU = ComponentsManager.instance.usersManager.getUser(user.uniqueId) ?: return
            q.user = user
            qU.giveActiveQuest(q)
        } else {
            val qU = ComponentsManager.instance.usersManager.getUser(user.uniqueId) ?: return
            qU.giveQuestById(questId)
            user.sendColoured("&aYou've received a new quest: &6${QuestsManager.instance.getQuestTitleBy(questId)}&a!")
        }

    }
}
