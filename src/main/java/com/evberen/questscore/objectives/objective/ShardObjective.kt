/*
 * Objective tied to a PortalType, with a target amount that defaults to 1 and is stored as
 * toFinish.
 */
package com.evberen.questscore.objectives.objective

import com.evberen.islandportals.portals.PortalType

class ShardObjective(
    description: String,
    index: Int,
    val portalType: PortalType,
    amount: Int = 1,
    finished: Int = 0,
) : Objective(
    title = description,
    type = ObjectiveType.PORTAL,
    toFinish = amount,
    finished = finished,
    id = index
) {
    /**
     * Rebuilds with the same portalType and the current finished count, so the copy keeps its
     * progress.
     */
    override fun copy(): Objective {
        return ShardObjective(title, id, portalType, toFinish, finished)
    }
}
