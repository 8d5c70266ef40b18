/*
 * Models a player challenge: a list of objectives that start() links back to the challenge, that
 * removeObjective() moves into finishedObjectives, and whose emptying triggers finish(). finish()
 * stamps the end time, passes the challenge to the challenges manager for saving and drops its id
 * from the user's active challenges, while cancel() only drops the id. toData() reduces the
 * challenge to a ChallengeData record of elapsed time, and itemsLore() and toItemStack() render it
 * as a menu item.
 */
package com.evberen.questscore.challenges.challenge

import com.github.supergluelib.foundation.util.ItemBuilder
import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.challenges.challenge.data.ChallengeData
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.FinishedObjective
import com.evberen.questscore.objectives.objective.Objective
import com.evberen.questscore.utils.addFinishedObjectiveLore
import com.evberen.questscore.utils.addLeaderboard
import com.evberen.questscore.utils.addObjectiveLore
import com.evberen.questscore.utils.toPrecisePrettyFormat
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.Sound
import org.bukkit.enchantments.Enchantment
import org.bukkit.inventory.ItemStack

open class Challenge(
    open val title: String,
    open val description: List<String>,
    open val uniqueId: Int,
    open val objectives: MutableList<Objective>,
    open val representingMaterial: String,
    open var user: User? = null,
    open val type: ChallengeType = ChallengeType.NORMAL,
    open val finishedObjectives: MutableList<FinishedObjective> = mutableListOf(),
    private var startTime: Long = System.currentTimeMillis(),
    private var finishTime: Long = 0
) {

    /**
     * The lazy delegate is marked transient so serializers that honour that modifier skip the
     * manager reference.
     */
    @delegate:Transient
    private val components by lazy {
        ComponentsManager.getInstance()
    }

    /**
     * Resets the clock, then links each objective back to this challenge; filter copies the list
     * first, so removeObjective can edit objectives during the loop, and removing the last one
     * calls finish.
     */
    open fun start() {
        startTime = System.currentTimeMillis()
        startMessages()
        if(objectives.isEmpty()) {
            finish()
        }
        objectives.forEach {
            it.challenge = this
        }
        objectives.filter { it.finished >= it.toFinish }.forEach {
            this.removeObjective(it)
        }
    }
    open fun startMessages() {
        user?.sendColoured("&7You've started the challenge \"$title\"&7!")
        user?.sendColoured("&7Get as many points as you can to climb the leaderboard of this challenge and earn points!")
    }

    open fun cancel() {
        user?.sendColoured("&cYou've cancelled challenge $title.")
        components.usersManager.getUser(user!!.uniqueId)?.activeChallenges?.remove(this.uniqueId)
    }

    /**
     * Saving happens before the user lookup, so a user the manager doesn't find skips only the
     * active-list removal and the message; user itself must be non-null or this throws.
     */
    open fun finish() {
        finishTime = System.currentTimeMillis()
        components.challengesManager.saveChallenge(this)
        val qU = components.usersManager.getUser(user!!.uniqueId) ?: return
        qU.activeChallenges.remove(this.uniqueId)
        sendFinishMessage()
    }

    open fun sendFinishMessage() {
        user?.sendColoured("&aYou've finished the challenge \"$title\" in ${
            (finishTime - startTime).toPrecisePrettyFormat()}")
    }

    open fun removeObjective(obj: Objective) {
        objectives.remove(obj)
        if(objectives.isEmpty()) {
            finish()
        }
        finishedObjectives.add(FinishedObjective(obj.title, obj.toFinish, obj.finished))
        user?.uniqueId?.let { uuid ->
            val player = Bukkit.getPlayer(uuid)
            player?.location?.let { player.playSound(it, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f) }
        }
    }

    open fun toData(): ChallengeData {
        // Duration is elapsed milliseconds, e.g. start 1000 and finish 61000 give 60000; score is
        // always 0 here, and a null user throws.
        return ChallengeData(uniqueId, user!!.uniqueId, finishTime - startTime, 0, representingMaterial, type)
    }

    open fun itemsLore(): MutableList<String> {
        val itemsList = mutableListOf<String>()

        itemsList.addAll(description)
        addObjectiveLore(itemsList, objectives, true)
        if(finishedObjectives.isNotEmpty()) {
            addFinishedObjectiveLore(itemsList, finishedObjectives)
        }
        itemsList.addLeaderboard(this, null)
        return itemsList
    }

    fun toItemStack(): ItemStack {
        val itemsLore = itemsLore()
        itemsLore.addAll(listOf(" ", "&cClick To Cancel"))
        // Material.valueOf throws IllegalArgumentException when representingMaterial isn't an
        // exact Material constant name.
        return ItemBuilder(Material.valueOf(representingMaterial), "&a$title", 1)
            .addEnchant(Enchantment.DURABILITY, 1).hideEnchants(true)
            .lore(itemsLore)
            .build()
    }
}
