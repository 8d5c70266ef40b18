/*
 * Describes a quest not yet started that copy() turns into an active TimedSequentialQuest with a
 * time limit in seconds. copy() looks up the stored objective ids through the lazily fetched
 * ObjectivesManager, and itemBuilder() adds the time limit and a step-by-step note to the
 * inherited lore.
 */
package com.evberen.questscore.quests.inactive

import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.ObjectivesManager
import com.evberen.questscore.quests.quest.QuestType
import com.evberen.questscore.quests.quest.TimedSequentialQuest
import com.evberen.questscore.users.QuestUser

class InactiveTimedSequentialQuest (title: String,
                               description: List<String>,
                               requiredLevel: Int,
                               uniqueId: Int,
                               inactiveQuestId: Int,
                               questType: QuestType,
                               material: String,
                               timeLimitInSeconds: Int) : InactiveQuest(title, description, requiredLevel, uniqueId, inactiveQuestId, questType, material){
    /**
     * Seconds allowed to finish, passed unchanged into the quest built by copy() and shown in the
     * lore.
     */
    val timeToFinish: Int = timeLimitInSeconds
    /**
     * Fetched on first access rather than at construction, so the singleton only has to exist once
     * copy() runs.
     */
    private val components: ComponentsManager by lazy {
        ComponentsManager.getInstance()
    }

    private val objectivesManager: ObjectivesManager by lazy {
        components.objectivesManager
    }

    override fun copy(): TimedSequentialQuest {
        // Each objective is copied so the new quest tracks its own progress instead of sharing
        // instances held by the manager. A null lookup gives an empty list, but the id list is
        // still passed on.
        val copiedObjectives = objectivesManager.getObjectivesById(objectives)?.map { it.copy() }?: listOf()

        return TimedSequentialQuest(title, description, uniqueId, objectives,
         copiedObjectives.toMutableList(), rewards, questType, representingMaterial, timeToFinish)
    }

    override fun itemBuilder(user: QuestUser): MutableList<String> {
        // The parent's lines come first, and these lines are appended after them in the same list.
        val lore = super.itemBuilder(user)

        lore.add("&dThis quest have to be finished in $timeToFinish seconds!")
        lore += listOf("&dThis quest have to", "&bbe finished step by step!")

        return lore
    }
}
