/*
 * Reward data whose toReward builds a QuestRewards from the given id and this list of quest ids.
 */
package com.evberen.questscore.rewards.data

import com.justxdude.skyblockapi.rewards.data.RewardData
import com.justxdude.skyblockapi.rewards.reward.Reward
import com.evberen.questscore.rewards.QuestRewards

data class QuestsRewardsData(
    val questIds: List<Int>
) : RewardData() {
    override fun toReward(id: Int): Reward {
        return QuestRewards(id, questIds)
    }
}
