/*
 * Visit objective that adds no fields; it fixes the type to VISIT, and copy keeps the current
 * finished count.
 */
package com.evberen.questscore.objectives.objective

class VisitObjective(
    description : String,
    index : Int,
    amount : Int,
    finished : Int = 0
) : Objective(description, ObjectiveType.VISIT, amount, finished, index) {
    override fun copy(): Objective = VisitObjective(title, id, toFinish, finished)
}
