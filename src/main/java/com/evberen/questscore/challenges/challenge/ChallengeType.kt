/*
 * Tags challenges as countdown-limited or untimed; stored in ChallengeData.
 */
package com.evberen.questscore.challenges.challenge

enum class ChallengeType {
    TIMED,
    NORMAL
}
