/*
 * Base objective counting progress in finished toward toFinish, with optional links to the Quest
 * or Challenge that owns it. addProgress raises the count and, at or past the target, removes the
 * objective from its quest, and from its challenge unless that challenge is a TimedChallenge,
 * whose score rises by one instead. quest and challenge are @Transient, so Gson skips them. toData
 * keeps only id and finished, and toFinishedObjective keeps title and both counts.
 */
package com.evberen.questscore.objectives.objective

import com.google.gson.annotations.SerializedName
import com.evberen.questscore.challenges.challenge.Challenge
import com.evberen.questscore.challenges.challenge.TimedChallenge
import com.evberen.questscore.objectives.data.ObjectiveData
import com.evberen.questscore.quests.quest.Quest

open class Objective(
    @SerializedName("title") open val title: String,

    val type: ObjectiveType,
    open val toFinish: Int = 1,
    open var finished: Int = 0,
    open val id: Int,
    val weight: Int = 0,
    @Transient var quest: Quest? = null,
    @Transient var challenge: Challenge? = null
) {
    open fun copy(): Objective {
        return Objective(title, type, toFinish, finished, id, weight, quest, challenge)
    }

    /**
     * Example: toFinish 5 and finished 4; addProgress(2) gives 6, which meets the target. Any
     * later call while finished stays at or above toFinish repeats the removal or adds another
     * point.
     */
    fun addProgress(i: Int) {
        finished += i
        //once the objective is fully completed, it is removed from its quest
        if (quest != null && finished >= toFinish) {
            quest?.removeObjective(this)
        }
        if (challenge != null && finished >= toFinish) {
            // A timed challenge gets no removal call here; its score is raised instead.
            if (challenge !is TimedChallenge) {
                challenge?.removeObjective(this)
            } else {
                (challenge as TimedChallenge).score += 1
            }

        }
    }

    fun toFinishedObjective(): FinishedObjective {
        return FinishedObjective(title, toFinish, finished)
    }

    fun toData(): ObjectiveData {
        return ObjectiveData(id, finished)
    }


}
