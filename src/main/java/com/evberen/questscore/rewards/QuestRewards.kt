/*
 * Gives a user several quests by id, announcing each one by its title; copy reuses the same id
 * list.
 */
package com.evberen.questscore.rewards

import com.justxdude.skyblockapi.rewards.Reward
import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.quests.QuestsManager

class QuestRewards(val questIds : List<Int>) : Reward() {
    override fun copy(): Reward = QuestRewards(questIds)
    override fun sendRewardToUser(user: User) {
        // If the user has no quest record, nothing is sent or given. Otherwise the ids are handled
        // in list order, duplicates included.
        val questUser = ComponentsManager.instance.usersManager.getUser(user.uniqueId) ?: return
        questIds.forEach {
            user.sendColoured("&aYou've received a new quest titled &6${QuestsManager.instance.getQuestTitleBy(it)}&a!")
            questUser.giveQuestById(it)
        }
    }
}
