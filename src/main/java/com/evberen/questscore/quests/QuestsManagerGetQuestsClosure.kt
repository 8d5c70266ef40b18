package com.evberen.questscore.quests

import com.evberen.questscore.quests.inactive.InactiveQuest

internal class QuestsManagerGetQuestsClosure(private val hashSet: HashSet<Int>) : (InactiveQuest) -> Boolean {

    override fun invoke(quest: InactiveQuest): Boolean = hashSet.contains(quest.uniqueId)

}
