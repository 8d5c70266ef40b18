/*
 * Defines an objective that tracks event points in the direction given by its type. Its target and
 * progress counts are transient fields.
 */
package com.evberen.questscore.objectives.objective

class EventPointObjective(override val title: String, override val id: Int, val eventPointObjectiveType: EventPointObjectiveType, @Transient override val toFinish: Int, @Transient override var finished: Int = 0) :
    Objective(title, ObjectiveType.EVENT_POINT, toFinish, id, finished) {
        /**
         * Carries over the current finished count, so the copy starts with the same progress.
         */
        override fun copy(): Objective {
            return EventPointObjective(title, id, eventPointObjectiveType, toFinish, finished)
        }
}
