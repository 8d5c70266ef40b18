/*
 * Objective of type PORTAL tied to a PortalType and a PortalObjectiveType action. amount defaults
 * to 1, so one counted event completes it unless a larger target is given.
 */
package com.evberen.questscore.objectives.objective

import com.evberen.islandportals.portals.PortalType

class PortalObjective(
    description: String,
    index: Int,
    portalType: PortalType,
    val portalObjectiveType: PortalObjectiveType,
    amount: Int=1,
    finished: Int = 0,
) :
Objective(
    title = description,
    type = ObjectiveType.PORTAL,
    toFinish = amount,
    finished = finished,
    id = index
){
    /**
     * Holds the constructor's portalType under this name; copy feeds it back in as the portalType
     * argument.
     */
    val portalToFinish: PortalType = portalType
    override fun copy(): Objective {
        return PortalObjective(title, id, portalToFinish, portalObjectiveType, toFinish, finished)
    }

}
