// Stand-in for SkyblockAPI's user events (com.justxdude.skyblockapi.api), fired by UserManager.
package com.justxdude.skyblockapi.api

import com.justxdude.skyblockapi.user.User
import org.bukkit.event.Event
import org.bukkit.event.HandlerList
import java.util.UUID

/** A returning user joined (its user is loaded and cached). */
class UserLoginEvent(val user: User) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}

/** A user joined for the first time (its document was just written). */
class UserRegisterEvent(val user: User) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}

/** A user is about to be forgotten (quit). */
class UserCacheRemoveEvent(val uniqueId: UUID) : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}

/** The users were written to the database. */
class UserDatabaseUpdateEvent : Event() {
    override fun getHandlers() = handlerList
    companion object { @JvmStatic val handlerList = HandlerList() }
}
