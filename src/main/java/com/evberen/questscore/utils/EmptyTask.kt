/*
 * Supplies one shared, stateless no-argument function whose invocation does nothing.
 */
package com.evberen.questscore.utils

internal object EmptyTask : () -> Unit {
    override fun invoke() { }
}
