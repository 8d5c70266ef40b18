/*
 * Whether a quest objective counts the start or the finish of a quest.
 */
package com.evberen.questscore.objectives.objective

enum class QuestObjectiveType {
    START, FINISH
}
