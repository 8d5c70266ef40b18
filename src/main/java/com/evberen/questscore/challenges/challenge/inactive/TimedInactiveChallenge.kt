/*
 * Extends the challenge template with a duration in seconds. It passes TIMED as the type, adds the
 * duration to the lore, and copies into a TimedChallenge.
 */
package com.evberen.questscore.challenges.challenge.inactive

import com.evberen.questscore.challenges.challenge.Challenge
import com.evberen.questscore.challenges.challenge.ChallengeType
import com.evberen.questscore.challenges.challenge.TimedChallenge
import com.evberen.questscore.objectives.objective.Objective

class TimedInactiveChallenge(
    override val title: String,
    override val description: List<String>,
    override val uniqueId: Int,
    override val objectives: List<Objective>,
    override val representingMaterial: String,
    override val requiredLevel: Int,
    val forHowLong: Int)
    :
    InactiveChallenge(title, description, uniqueId, objectives, representingMaterial, requiredLevel, ChallengeType.TIMED)
{
    /**
     * The duration line follows the description, objective and leaderboard lines. toItemStack
     * dispatches here, so its click prompt still comes after it.
     */
    override fun itemsLore(): MutableList<String> {
        return super.itemsLore().apply {
            add("For how long: $forHowLong seconds")
        }
    }

    /**
     * forHowLong carries over and each objective is copied.
     */
    override fun copy(): Challenge {
        return TimedChallenge(
            title,
            description,
            uniqueId,
            objectives.map { it.copy() }.toMutableList(),
            representingMaterial,
            forHowLong
        )
    }
}
