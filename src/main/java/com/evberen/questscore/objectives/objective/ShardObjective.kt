package com.evberen.questscore.objectives.objective

import com.evberen.islandportals.portals.PortalType

class ShardObjective(
    override val title: String,
    override val id: Int,
    val portalType: PortalType,
    @Transient
    override val toFinish: Int = 1,
    @Transient
    override var finished: Int = 0,
) : Objective(
    title = title,
    type = ObjectiveType.PORTAL,
    toFinish = toFinish,
    finished = id,
    id = finished
) {
    override fun copy(): Objective {
        return ShardObjective(title, id, portalType, toFinish, finished)
    }
}
