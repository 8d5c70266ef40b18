/*
 * Lists the directions of event-point change an objective can track.
 */
package com.evberen.questscore.objectives.objective

enum class EventPointObjectiveType {
    GAIN, LOSE
}
