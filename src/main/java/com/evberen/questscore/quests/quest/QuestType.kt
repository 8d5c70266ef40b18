/*
 * Lists the quest kinds, which select the finish bookkeeping and the start wording.
 */
package com.evberen.questscore.quests.quest

enum class QuestType {
    NORMAL,
    DAILY,
    WEEKLY,
    TOURNAMENT
}
