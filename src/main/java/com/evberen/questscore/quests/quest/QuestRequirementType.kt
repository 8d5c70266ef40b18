/*
 * Lists the kinds of restriction a quest requirement can apply.
 */
package com.evberen.questscore.quests.quest

enum class QuestRequirementType {
    NONE,
    CANT_DIE,
    CANT_TELEPORT,
    CANT_EAT,
    CANT_JUMP,
    CANT_LEAVE,
    WORLD;
}
