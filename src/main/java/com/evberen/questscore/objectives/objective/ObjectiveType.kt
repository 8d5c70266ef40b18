/*
 * Categories an Objective carries in its type field; each subclass shown passes one fixed value to
 * the base constructor.
 */
package com.evberen.questscore.objectives.objective

enum class ObjectiveType {
    PORTAL,
    BREAK_BLOCKS,
    PLACE_BLOCKS,
    LEVEL,
    EXPERIENCE,
    ISLAND,
    ENTITY,
    VILLAGER,
    WARP,
    INVITE,
    TELEPORT,
    CRAFT,
    SHOP,
    INTERACT_WITH_NPC,
    COLLECT,
    PLANT,
    HARVEST,
    QUEST,
    VISIT,
    EVENT_POINT

}
