/*
 * Why a quest user is fetched; getUser branches on it.
 */
package com.evberen.questscore.users

enum class QuestUserLoadReason {
    JOIN,
    DATA_RETRIEVAL,
    DATA_REMOVAL,
}
