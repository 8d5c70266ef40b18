/*
 * Predicate that keeps quests whose type is DAILY.
 */
package com.evberen.questscore.users

import com.evberen.questscore.quests.quest.Quest
import com.evberen.questscore.quests.quest.QuestType

internal object DailyQuestFilter : (Quest) -> Boolean {
    override fun invoke(q: Quest): Boolean = q.questType == QuestType.DAILY
}
