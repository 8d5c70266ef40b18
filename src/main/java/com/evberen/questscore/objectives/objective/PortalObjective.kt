package com.evberen.questscore.objectives.objective

import com.evberen.islandportals.portals.PortalType

class PortalObjective(
    override val title: String,
    override val id: Int,
    val portalToFinish: PortalType,
    val portalObjectiveType: PortalObjectiveType,
    @Transient
    override val toFinish: Int=1,
    @Transient
    override var finished: Int = 0,
) :
Objective(
    title = title,
    type = ObjectiveType.PORTAL,
    toFinish = toFinish,
    finished = id,
    id = finished
){
    override fun copy(): Objective {
        return PortalObjective(title, id, portalToFinish, portalObjectiveType, toFinish, finished)
    }

}
