/*
 * Predicate that keeps an InactiveQuest only when its uniqueId is in the given set.
 */
package com.evberen.questscore.quests

import com.evberen.questscore.quests.inactive.InactiveQuest

internal class QuestIdFilter(private val questIds: HashSet<Int>) : (InactiveQuest) -> Boolean {

    override fun invoke(quest: InactiveQuest): Boolean = questIds.contains(quest.uniqueId)

}
