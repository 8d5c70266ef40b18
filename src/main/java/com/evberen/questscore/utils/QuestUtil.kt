package com.evberen.questscore.utils

import java.util.Calendar

object QuestUtil {

    fun shouldGiveNewDailyQuests(lastUpdate: Long): Boolean {
        return shouldGiveNewQuests(lastUpdate, Calendar.DAY_OF_YEAR)
    }

    fun shouldGiveNewWeeklyQuests(lastUpdate: Long): Boolean {
        return shouldGiveNewQuests(lastUpdate, Calendar.WEEK_OF_YEAR)
    }

    /**
     * Any mismatch counts, not just a later period, so a lastUpdate of 0 returns true.
     */
    private fun shouldGiveNewQuests(
        lastUpdate: Long, calendarField: Int
    ): Boolean {
        // Default time zone and locale decide where days and weeks start, so period boundaries
        // follow device settings.
        val calLastUpdate = Calendar.getInstance().apply { timeInMillis = lastUpdate }
        val calNow = Calendar.getInstance()

        // Different day or week (per calendarField) than last update
        return calLastUpdate[calendarField] != calNow[calendarField] || // Different year than last update (for weeks, the year the week belongs to)
                if (calendarField == Calendar.WEEK_OF_YEAR) calLastUpdate.weekYear != calNow.weekYear else calLastUpdate[Calendar.YEAR] != calNow[Calendar.YEAR]
    }
}
