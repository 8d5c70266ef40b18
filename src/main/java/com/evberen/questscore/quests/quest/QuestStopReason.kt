/*
 * Lists the reasons a quest can be stopped before it completes.
 */
package com.evberen.questscore.quests.quest

enum class QuestStopReason {
    REQUIREMENT,
    TIME,
    CANCEL
}
