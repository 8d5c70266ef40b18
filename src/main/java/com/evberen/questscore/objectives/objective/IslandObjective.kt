/*
 * Island objective carrying an IslandObjectiveType under the ISLAND type. It redeclares title, id,
 * toFinish and finished as overriding properties, and marks toFinish and finished @Transient so
 * Gson leaves them out.
 */
package com.evberen.questscore.objectives.objective

class IslandObjective(
    override val title: String,
    override val id: Int,

    val islandObjectiveType: IslandObjectiveType,

    @Transient
    override val toFinish: Int,
    @Transient
    override var finished: Int = 0,


    ) : Objective(
    title = title,
    type = ObjectiveType.ISLAND,
    toFinish = toFinish,
    finished = id,
    id = finished
) {
    /**
     * Rebuilds from this object's own overriding properties, so the current finished count carries
     * into the copy.
     */
    override fun copy(): Objective {
        return IslandObjective(title, id, islandObjectiveType, toFinish, finished)
    }
}
