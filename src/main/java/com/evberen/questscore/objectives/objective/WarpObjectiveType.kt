/*
 * Warp actions a WarpObjective can require, stored in its warpObjectiveType field.
 */
package com.evberen.questscore.objectives.objective

enum class WarpObjectiveType {
    CHANGE_PRIVACY,
    CHANGE_ITEM,
    CHANGE_NAME,
    CREATE,
    DELETE;
}
