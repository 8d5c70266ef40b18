/*
 * Direction of experience change an ExperienceObjective holds.
 */
package com.evberen.questscore.objectives.objective

enum class ExperienceObjectiveType {
    GAIN, LOSE
}
