/*
 * Plain record of an objective's title, target amount and progress.
 */
package com.evberen.questscore.objectives.objective

class FinishedObjective(
    val title: String,
    val toFinish: Int,
    val finished: Int
)
