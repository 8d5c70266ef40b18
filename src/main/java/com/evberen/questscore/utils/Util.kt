/*
 * Builds coloured lore lines and chat text for quest, challenge and tournament menus, and turns
 * durations into text. The reward and objective helpers append a blank spacer and a header to a
 * list the caller owns, then add one "&8- " line per entry. The leaderboard helpers get ranked
 * entries from the challenge and tournament managers reached through ComponentsManager.instance.
 * Other helpers count seconds left in the Berlin day or week, replace the contents of collections,
 * and send coloured messages to filtered players.
 */
package com.evberen.questscore.utils

import com.justxdude.islandcore.rewards.EntitySpawnReward
import com.justxdude.islandcore.utils.getFormattedName
import com.justxdude.networkapi.util.Utils.sendColoured
import com.justxdude.skyblockapi.rewards.ItemReward
import com.justxdude.skyblockapi.rewards.ItemRewardWithChance
import com.justxdude.skyblockapi.rewards.ItemRewardWithRandomAmount
import com.justxdude.skyblockapi.rewards.MoneyReward
import com.justxdude.skyblockapi.rewards.PermissionReward
import com.justxdude.skyblockapi.rewards.XpReward
import com.justxdude.skyblockapi.user.UserExtensions.asUser
import com.evberen.questscore.QuestsCore
import com.evberen.questscore.challenges.challenge.Challenge
import com.evberen.questscore.challenges.challenge.TimedChallenge
import com.evberen.questscore.challenges.challenge.inactive.InactiveChallenge
import com.evberen.questscore.challenges.challenge.inactive.TimedInactiveChallenge
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.FinishedObjective
import com.evberen.questscore.objectives.objective.Objective
import com.evberen.questscore.quests.QuestsManager
import com.evberen.questscore.rewards.QuestReward
import com.evberen.questscore.rewards.QuestRewards
import com.evberen.questscore.tournaments.tournament.TournamentType
import org.bukkit.Bukkit
import org.bukkit.OfflinePlayer
import org.bukkit.entity.Player
import org.bukkit.scheduler.BukkitTask
import java.time.DayOfWeek
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters

/**
 * These getters read ComponentsManager.instance again on every access, so no manager is captured
 * when the file loads.
 */
private val components get() = ComponentsManager.instance
private val challengesManager get() = components.challengesManager

/**
 * Runs the block off the main thread through the Bukkit scheduler, under QuestsCore.instance. The
 * task is returned so the caller can cancel it.
 */
fun runTaskAsynchronously(block: () -> Unit = {}): BukkitTask {
    return Bukkit.getScheduler().runTaskAsynchronously(QuestsCore.instance, Runnable {
        block()
    })
}

/**
 * Turns the reward list stored under this id in QuestsManager into one lore line per reward. An
 * unknown id gives an empty list, and a reward of an unmatched type gives an empty-string line.
 * For ItemReward the count is the size of items and the name comes from the first item's type.
 */
private fun getRewardsLore(rewards: Int): List<String> {
    return (QuestsManager.instance.rewards[rewards] ?: return emptyList()).map { reward ->
        return@map when (reward) {
            is ItemReward -> {
                "&8- &7${reward.items.size}x &7${reward.items[0].type.getFormattedName()}."
            }

            is ItemRewardWithChance -> {
                "&8- &7${reward.chance}% chance to get &7${reward.item.type.getFormattedName()}."
            }

            is ItemRewardWithRandomAmount -> {
                "&8- &7${reward.from}-${reward.to}x &7${reward.item.type.getFormattedName()} with ${reward.chance}% chance."
            }

            is MoneyReward -> {
                "&8- &7$${reward.amount}."
            }

            is PermissionReward -> {
                "&8- &7Access to ${reward.name}."
            }

            is XpReward -> {
                "&8- &7${reward.amount} XP."
            }

            is QuestReward -> {
                "&8- &7New quest: ${QuestsManager.instance.getQuestTitleBy(reward.questId)}."
            }

            is QuestRewards -> {
                "&8- &7${reward.questIds.size}x new quests."
            }

            is EntitySpawnReward -> {
                "&8- &7${reward.amount}x ${reward.entity.getFormattedName()} &8(spawned on your island)"
            }

            else -> {
                ""
            }
        }
    }
}

/**
 * The spacer and header are added even when the id has no rewards.
 */
fun addRewardLore(lore: MutableList<String>, rewards: Int) {
    lore.addAll(listOf(" ", "&7Rewards:"))
    getRewardsLore(rewards).forEach {
        lore.add(it)
    }
}

/**
 * For active objectives this shows progress, so finished 2 of toFinish 5 gives "(2/5)", and
 * nothing is shown when toFinish is 1. For inactive objectives it shows "(x5)", and nothing when
 * toFinish is below 1.
 */
fun addObjectiveLore(lore: MutableList<String>, objectives: List<Objective>, isActive: Boolean) {
    lore.addAll(listOf(" ", if (isActive) "&7Unfinished Objectives:" else "&7Objectives:"))
    objectives.forEach { objective ->
        lore.add("&8- &e${objective.title} ${if(!isActive) if(objective.toFinish < 1) "" else "&7(x${objective.toFinish})" else if(objective.toFinish == 1) "" else "&7(${objective.finished}/${objective.toFinish})"}")
    }
}

/**
 * Finished objectives show only their target as "(xN)", and nothing when toFinish is below 1.
 */
fun addFinishedObjectiveLore(lore: MutableList<String>, finishedObjectives: List<FinishedObjective>) {
    lore.addAll(listOf(" ", "&8Finished Objectives:"))
    finishedObjectives.forEach { objective ->
        lore.add("&8- &e${objective.title} ${if(objective.toFinish < 1) "" else "&7(x${objective.toFinish})"}")
    }
}

/**
 * challengeId must be non-null, because the !! throws otherwise. The flag picks the timed or the
 * normal leaderboard. A null leaderboard leaves only the header line. Ranks start at 1 and follow
 * the map's iteration order.
 */
fun MutableList<String>.addLeaderboard(challengeId: Int?, isTimedChallenge: Boolean) {
    val leaderboard = if (isTimedChallenge) challengesManager.getTimedLeaderboardById(challengeId!!)
    else challengesManager.getNormalLeaderboardById(challengeId!!)

    add("&eLeaderboard:")
    var i = 1

    leaderboard?.forEach { (uuid, time) ->
        // Timed entries are shown as stored, the others are formatted from milliseconds
        val suffix = if(isTimedChallenge) time else time.toLong().formatToLeaderboardTime()
        add("&7$i. &6${uuid.asUser()?.name} &7($suffix)")
        i++
    }
}

/**
 * Either argument may be null. When both are given, two leaderboards are appended in turn.
 */
fun MutableList<String>.addLeaderboard(challenge: Challenge?, inactiveChallenge: InactiveChallenge?) {
    if (challenge != null) addLeaderboard(challenge.uniqueId, challenge is TimedChallenge)
    if (inactiveChallenge != null) addLeaderboard(inactiveChallenge.uniqueId, inactiveChallenge is TimedInactiveChallenge)
}

/**
 * Returns the seconds until the next midnight in Europe/Berlin. Because between() works on
 * instants, days with a DST change count their real length.
 */
fun timeLeftInDay(): Long {
    val zone = ZoneId.of("Europe/Berlin")
    val now = ZonedDateTime.now(zone)
    val tomorrow = now.toLocalDate().plusDays(1).atStartOfDay(zone)
    return ChronoUnit.SECONDS.between(now, tomorrow)
}

// Seconds left until Sunday 23:59:59
fun timeLeftInWeek(): Long {
    val zone = ZoneId.of("Europe/Berlin")
    val now = ZonedDateTime.now(zone)
    // nextOrSame keeps today when it is Sunday. The nanoseconds of now are kept, so the result
    // reaches 0 in Sunday's last second and does not go negative.
    val endOfWeek = now.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)).withHour(23).withMinute(59).withSecond(59)
    return ChronoUnit.SECONDS.between(now, endOfWeek)
}

/**
 * An empty leaderboard adds nothing. Otherwise the top 10 are listed and the viewer's row is
 * marked "(you)". A ranked viewer outside the top 10 gets a 1-based place, so index 14 shows "Your
 * place: 15". A spacer line ends the block.
 */
fun addTournamentLeaderboard(lore: MutableList<String>, player: OfflinePlayer, type: TournamentType) {
    val leaderboard = components.tournamentsManager.getLeaderboardFor(type)
    if (leaderboard.isEmpty()) return
    lore.addAll(listOf("&aLeaderboard: "))
    var i = 1

    leaderboard.take(10).forEach { data ->
        lore.add("&7$i. &6${Bukkit.getOfflinePlayer(data.player).name} &7(${data.time})${if (data.player == player.uniqueId) " &8(&oyou&8)" else ""}")
        i++
    }
    val top10Players = leaderboard.take(10).map { it.player }
    if (!top10Players.contains(player.uniqueId)) {
        val playerPosition = leaderboard.indexOfFirst { it.player == player.uniqueId }
        if (playerPosition != -1) lore.add("&aYour place: ${playerPosition + 1}")
    }
    lore.add("&7 ")
}

/**
 * Splits milliseconds into units and prints from the largest non-zero unit down. The unit word is
 * plural from 2. For example, 65250 gives minutes 1, seconds 5 and mills 250, which prints
 * "01:05:250 minute".
 */
private fun Long.formatToLeaderboardTime(): String {
    val totalMills = this
    val hours = totalMills / (1000 * 60 * 60)
    val minutes = (totalMills / (1000 * 60)) % 60
    val seconds = (totalMills / 1000) % 60
    val mills = totalMills % 1000
    return if (hours > 0) {
        String.format("%02d:%02d:%02d:%03d hour" + if (hours < 2) "" else "s", hours, minutes, seconds, mills)
    } else if (minutes > 0) {
        String.format("%02d:%02d:%03d minute" + if (minutes < 2) "" else "s", minutes, seconds, mills)
    } else if (seconds > 0) {
        String.format("%02d:%03d second" + if (seconds < 2) "" else "s", seconds, mills)
    } else {
        String.format("%03d milliseconds", mills)
    }
}

/**
 * Formats seconds as clock-style text. For example, 3725 gives "01:02:05" and 125 gives "02
 * minutes 05 seconds".
 */
fun Int.toFormattedTime(): String {
    val hours = this / 3600
    val minutes = (this % 3600) / 60
    val seconds = this % 60

    return when {
        hours > 0 -> String.format("%02d:%02d:%02d", hours, minutes, seconds)
        minutes > 0 -> String.format("%02d minute${if (minutes < 2) "" else "s"} %02d second${if (seconds < 2) "" else "s"}", minutes, seconds)
        else -> String.format("%02d second${if (seconds < 2) "" else "s"}", seconds)
    }
}

/**
 * Seconds are dropped, so any value under 60 gives an empty string. For example, 90061 gives 1
 * day, 1 hour and 1 minute, which prints "1 day, 1 hour and 1 minute".
 */
fun Int.toBigPrettyFormattedTime(): String {
    val days = this / 86400
    val hours = (this % 86400) / 3600
    val minutes = (this % 3600) / 60

    val builder = StringBuilder()

    if(days > 0) {
        builder.append("${days.toPrettyFormat("day")},")
    }

    if (hours > 0) {
        builder.append("${if (days > 0) " " else ""}${hours.toPrettyFormat("hour")}")
    }

    if (minutes > 0) {
        builder.append("${if (days > 0 || hours > 0) " and " else ""}${minutes.toPrettyFormat("minute")}")
    }

    // The comma after days is left trailing when hours and minutes are both zero, so 86400 becomes
    // "1 day".
    if (builder.endsWith(","))  builder.delete(builder.length - 1, builder.length)

    return builder.toString()
}

/**
 * Works the same way one scale down. For example, 3665 gives "1 hour, 1 minute and 5 seconds", and
 * any value of 0 gives an empty string.
 */
fun Int.toPrettyFormattedTime(): String {
    val hours = this / 3600
    val minutes = (this % 3600) / 60
    val seconds = this % 60

    val builder = StringBuilder()

    if (hours > 0) {
        builder.append("${hours.toPrettyFormat("hour")},")
    }

    if (minutes > 0) {
        builder.append("${if (hours > 0) " " else ""}${minutes.toPrettyFormat("minute")}")
    }

    if (seconds > 0) {
        builder.append("${if (hours > 0 || minutes > 0) " and " else ""}${seconds.toPrettyFormat("second")}")
    }

    if (builder.endsWith(","))  builder.delete(builder.length - 1, builder.length)

    return builder.toString()
}

/**
 * Adds the plural "s" only above 1, so 2 gives "2 hours" while 1 and 0 keep the singular.
 */
fun Int.toPrettyFormat(time: String): String {
    return "$this ${if (this>1) "${time}s" else time}"
}

// From milliseconds
fun Long.toPrecisePrettyFormat(): String {
    // For example, 61500 gives "1 minute," then " 1 second" then " and 500 milliseconds", so the
    // result reads "1 minute, 1 second and 500 milliseconds".
    val hours = (this / 3_600_000).toInt()
    val minutes = ((this % 3_600_000) / 60_000).toInt()
    val seconds = ((this % 60_000) / 1000).toInt()

    val milliseconds = (this % 1000).toInt()

    val builder = StringBuilder()
    if (hours > 0) {
        builder.append("${hours.toPrettyFormat("hour")},")
    }
    if (minutes > 0) {
        builder.append("${if (hours > 0) " " else ""}${minutes.toPrettyFormat("minute")},")
    }
    if (seconds > 0) {
        builder.append("${if (hours > 0 || minutes > 0) " " else ""}${seconds.toPrettyFormat("second")}")
    }
    if (milliseconds > 0) {
        builder.append("${if (hours > 0 || minutes > 0 || seconds > 0) " and " else ""}${milliseconds.toPrettyFormat("millisecond")}")
    }

    // When the smaller units are zero, a comma is left trailing, so 60000 is trimmed from "1
    // minute," to "1 minute".
    if (builder.endsWith(","))  builder.delete(builder.length - 1, builder.length)

    return builder.toString()
}

/**
 * Integer division truncates, so 1999 gives 1.
 */
fun Long.toSeconds(): Int = (this / 1000).toInt()

/**
 * A null list leaves the contents unchanged, while an empty list clears them.
 */
fun <T> MutableList<T>.clearAndAddAll(list: List<T>?) {
    if (list != null) {
        clear()
        addAll(list)
    }
}

/**
 * Because the target is a set, duplicates in the list collapse to one element.
 */
fun <T> MutableSet<T>.clearAndAddAll(list: List<T>?) {
    if (list != null) {
        clear()
        addAll(list)
    }
}

/**
 * Only players that pass the predicate get the coloured message.
 */
fun Collection<Player>.sendMessage(message: String, predicate: (Player) -> Boolean) {
    filter(predicate).forEach {
        it.sendColoured(message)
    }
}

/**
 * Each player that passes the predicate gets every non-empty message in array order, and empty
 * strings are skipped.
 */
fun sendMessages(players: Collection<Player>, messages: Array<String>, predicate: (Player) -> Boolean) {
    players.filter(predicate).forEach { player ->
        messages.forEach { message ->
            if (message != "") player.sendColoured(message)
        }
    }
}
