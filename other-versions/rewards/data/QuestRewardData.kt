/*
 * Reward data that becomes a QuestReward carrying the given id, questId and shouldActivate flag
 * when toReward is called.
 */
package com.evberen.questscore.rewards.data

import com.justxdude.skyblockapi.rewards.data.RewardData
import com.justxdude.skyblockapi.rewards.reward.Reward
import com.evberen.questscore.rewards.QuestReward

data class QuestRewardData(
    val questId: Int,
    private val shouldActivate: Boolean
) : RewardData() {

    override fun toReward(id: Int): Reward {
        return QuestReward(id, questId, shouldActivate)
    }
}
