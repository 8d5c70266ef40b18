/*
 * Pairs an objective id with its finished count.
 */
package com.evberen.questscore.objectives.data

class ObjectiveData(
    val id: Int,
    val finished: Int
)
