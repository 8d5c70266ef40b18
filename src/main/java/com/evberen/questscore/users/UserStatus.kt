/*
 * ACTIVE for joined users, DATA for users loaded only for lookup.
 */
package com.evberen.questscore.users

enum class UserStatus {
    ACTIVE,
    DATA,
}
