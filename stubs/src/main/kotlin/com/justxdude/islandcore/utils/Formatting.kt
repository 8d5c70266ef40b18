// Stand-in for IslandCore's formatting helpers: enum names as words ("OAK_LOG" -> "Oak Log"), time since a moment.
package com.justxdude.islandcore.utils

fun Enum<*>.getFormattedName(): String =
    name.lowercase().split('_').joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }

/** How long ago this moment (epoch millis) was, e.g. "5 minutes". */
fun Long.toTimeAgo(): String {
    val seconds = (System.currentTimeMillis() - this) / 1000
    val (amount, unit) = when {
        seconds >= 86400 -> seconds / 86400 to "day"
        seconds >= 3600 -> seconds / 3600 to "hour"
        seconds >= 60 -> seconds / 60 to "minute"
        else -> seconds to "second"
    }
    return "$amount $unit${if (amount == 1L) "" else "s"}"
}
