/*
 * Holds one player's recorded challenge result as an immutable value.
 */
package com.evberen.questscore.challenges.challenge.data

import com.evberen.questscore.challenges.challenge.ChallengeType
import java.util.UUID

/**
 * When omitted, timeStamp takes the construction time in milliseconds and uniqueId a fresh random
 * UUID.
 */
data class ChallengeData(
    val id: Int,
    val player: UUID,
    val time: Long,
    val score: Int,
    val representingMaterial: String,
    val type: ChallengeType,
    val timeStamp: Long = System.currentTimeMillis(),
    val uniqueId: UUID = UUID.randomUUID()
)
