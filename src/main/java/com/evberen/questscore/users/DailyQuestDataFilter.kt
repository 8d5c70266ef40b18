/*
 * Predicate that keeps quest-data map entries whose stored type is DAILY.
 */
package com.evberen.questscore.users

import com.evberen.questscore.quests.data.QuestData
import com.evberen.questscore.quests.quest.QuestType

internal object DailyQuestDataFilter : (Map.Entry<Int, QuestData>) -> Boolean {
    override fun invoke(entry: Map.Entry<Int, QuestData>): Boolean = entry.value.type == QuestType.DAILY
}
