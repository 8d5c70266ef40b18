/*
 * Objective of type INTERACT_WITH_NPC naming the entity through entityName and an optional
 * entityId that defaults to null. It overrides title, id, toFinish and finished, and marks the two
 * counters @Transient for Gson.
 */
package com.evberen.questscore.objectives.objective

class NPCInteractionObjective(
    override val title: String,
    override val id: Int,
    @Transient
    override val toFinish: Int,
    @Transient
    override var finished: Int,
    val entityName: String,
    val entityId: Int? = null
) : Objective(
    title = title,
    type = ObjectiveType.INTERACT_WITH_NPC,
    toFinish = toFinish,
    finished = finished,
    id = id
) {
    /**
     * Copies entityName and entityId along with the current finished count.
     */
    override fun copy(): Objective {
        return NPCInteractionObjective(title, id, toFinish, finished, entityName, entityId)
    }
}
