/*
 * Holds one user's copy of a quest and runs its lifecycle. start runs the start hook, messages and
 * event, then checkObjectives completes any objectives that are already met. Each completed
 * objective goes through removeObjective, which records it as finished and calls finish once no
 * objectives remain. finish runs the finish hooks and bookkeeping on every call, but the
 * isFinished flag lets messages, rewards and the finish event go out only once per instance.
 */
package com.evberen.questscore.quests.quest

import com.github.supergluelib.foundation.util.ItemBuilder
import com.github.supergluelib.guis.GUIManager
import com.justxdude.islandcore.islands.islandmanager.IslandManager
import com.justxdude.networkapi.util.Utils
import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.asPlayer
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.api.UserQuestFinishEvent
import com.evberen.questscore.api.UserQuestStartEvent
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.FinishedObjective
import com.evberen.questscore.objectives.objective.Objective
import com.evberen.questscore.objectives.objective.ObjectiveType
import com.evberen.questscore.objectives.objective.TeleportObjective
import com.evberen.questscore.objectives.objective.TeleportObjectiveType
import com.evberen.questscore.quests.QuestsManager
import com.evberen.questscore.quests.data.QuestData
import com.evberen.questscore.users.QuestUser
import com.evberen.questscore.utils.addFinishedObjectiveLore
import com.evberen.questscore.utils.addObjectiveLore
import com.evberen.questscore.utils.addRewardLore
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.Sound
import org.bukkit.enchantments.Enchantment
import org.bukkit.inventory.ItemStack

open class Quest(
    open val title: String,
    open val description: List<String>,
    open val uniqueId: Int,
    open val objectivesId: Int,
    open var objectives: MutableList<Objective>,
    open var rewards: Int,
    open var questType: QuestType,
    open val representingMaterial: String,
    open var user: User? = null,
    open val wasStartedBefore: Boolean = false,
    open var finishedObjectives: MutableList<FinishedObjective> = mutableListOf()
) {
    open fun load() {

    }
    /**
     * Both fields are marked transient, so serializers that honour the flag skip them;
     * ComponentsManager is resolved only on first use.
     */
    @delegate:Transient
    private val components by lazy { ComponentsManager.instance }
    /**
     * Set only after a non-null user has been rewarded, so a finish without a user leaves it
     * false.
     */
    @Transient
    private var isFinished = false
    var requirement = QuestRequirement(listOf(QuestRequirementType.NONE))
    fun start(shouldSendMessages: Boolean = true) {
        // A quest flagged as started before skips everything: no hook, messages, event or
        // objective check.
        if (wasStartedBefore) {
            return
        }
        this.startUpLogic()
        if (shouldSendMessages) {
            startMessage().forEach {
                user?.sendColoured(it)
            }
        }
        Bukkit.getPluginManager().callEvent(UserQuestStartEvent(user, this))
        // Runs after the start event, so objectives already met at start, such as a level the user
        // already has, complete at once.
        this.checkObjectives()
    }

    private fun checkObjectives() {
        // Each objective gets a back-reference to this quest before any progress is checked.
        objectives.forEach { it.quest = this }
        objectives.filter { it.type == ObjectiveType.LEVEL }.forEach {
            // Level objectives take the user's current level as progress; for example, level 12
            // against a toFinish of 10 is removed in the next step.
            user?.level?.let { lvl ->
                it.finished = lvl
            }
        }
        // filter builds a copy, so removing from objectives inside forEach does not disturb the
        // iteration.
        objectives.filter { it.finished >= it.toFinish }.forEach {
           this.removeObjective(it)
        }
        objectives.filterIsInstance<TeleportObjective>()
            .forEach {
                val player = user?.asPlayer() ?: return@forEach
                // An island teleport objective counts only when the player stands on an island
                // whose id matches the user's islandId.
                if (it.teleportObjectiveType == TeleportObjectiveType.ISLAND) {
                    val island = IslandManager.instance.getIslandViaLocation(player.location) ?: return@forEach
                    if (user?.islandId != island.uniqueId) {
                        return@forEach
                    }
                    this.removeObjective(it)
                }
                if (it.teleportObjectiveType == TeleportObjectiveType.TO_WORLD) {
                    val world = player.location.world
                    // World names are compared exactly, and a null world never matches.
                    if (world?.name == it.toWhatWorld) {
                        this.removeObjective(it)
                    }
                }
            }
        // Finishes a quest whose list is empty even though nothing was removed here; if
        // removeObjective already finished it, isFinished stops the rewards from repeating.
        if (objectives.isEmpty()) {
            this.finish()
        }
    }



    open fun startUpLogic() {}

    open fun startMessage() : List<String> {

        // NORMAL quests get no prefix, while other types insert their lowercase name; for example,
        // DAILY gives "the daily quest titled".
        val typeName = if (questType == QuestType.NORMAL) "" else questType.name.lowercase() + " "

        return listOf("&7You have started the $typeName" + "quest titled \"$title\"")
    }

    fun toData(): QuestData {
        // Only open objectives are converted; finished ones are passed on as they are.
        val dataList = objectives.map { it.toData() }.toMutableList()
        return QuestData(uniqueId, dataList, finishedObjectives, questType)
    }

    open fun removeObjective(obj: Objective) {
        this.objectives.remove(obj)
        // finish runs before this objective is added to finishedObjectives, so the finish hooks
        // see the list without this last entry.
        if (this.objectives.isEmpty()) {
            this.finish()
        }
        this.finishedObjectives.add(obj.toFinishedObjective())
        user?.uniqueId?.let { uuid ->
            Bukkit.getPlayer(uuid)?.let { player ->
                player.location?.let { player.playSound(it, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f) }
            }
        }
    }
    fun finish() {
        // These two hooks run on every call, unlike the guarded block below.
        additionalFinishLogic()
        processFinishTasks()
        // Messages, rewards and the finish event are only handed out once
        if (!isFinished) {
            val user = user
            if (user != null) {
                // A player who is offline still gets the rewards and the finish event; only what is shown needs them online
                val player = Bukkit.getPlayer(user.uniqueId)
                player?.let {
                    GUIManager.closeGui(it)
                    Utils.sendColoured(it, finishMessage())
                }
                // Rewards are looked up by the rewards key, and a key with no entry hands out
                // nothing.
                QuestsManager.instance.rewards[rewards]?.forEach { it.sendReward(user) }
                player?.playSound(player.location, Sound.ENTITY_PLAYER_LEVELUP, 1f, 1f)
                Bukkit.getPluginManager().callEvent(UserQuestFinishEvent(user, this))
                isFinished = true
            }
        }
    }

    open fun processFinishTasks() {
        user?.uniqueId?.let { uuid ->
            components.usersManager.getUser(uuid)?.let {
                it.activeQuests.remove(this)
                it.questsTaken.remove(this.uniqueId)
                // Daily and weekly quests leave no finished record, while other types are stored
                // in finishedQuests, stamped with the current time, and dropped from givenQuests.
                when(questType) {
                    QuestType.DAILY -> it.dailyQuests.remove(uniqueId)
                    QuestType.WEEKLY -> it.weeklyQuests.remove(uniqueId)
                    else -> {
                        it.finishedQuests[uniqueId] = FinishedQuest(uniqueId)
                        it.givenQuests.remove(uniqueId)
                    }
                }

            }


        }
    }

    open fun additionalFinishLogic() {}

    open fun finishTitle() : Pair<Component, Component> {
        return Pair(
            Component.empty(),
            LegacyComponentSerializer.legacyAmpersand().deserialize("&aCongratulations! You've finished quest \"$title&a\"!")
        )
    }

    open fun finishMessage() : String {
        return "&aYou've finished the quest titled $title&a!"
    }

    /**
     * Builds lore in this order: description, open objectives, finished objectives, then rewards
     * when the key is not 0.
     */
    open fun itemBuilder(user: QuestUser) : MutableList<String> {
        val lore = mutableListOf<String>()
        if (description.isNotEmpty()) {
            lore.addAll(description)
        }
        addObjectiveLore(lore, objectives, true)
        if (finishedObjectives.isNotEmpty()) {
            addFinishedObjectiveLore(lore, finishedObjectives)
        }
        if (this.rewards != 0) {
            addRewardLore(lore, rewards)
        }
        return lore
    }

    fun toItemStack(user: QuestUser): ItemStack {
        val lore = itemBuilder(user)
        lore.addAll(listOf("&cClick To Cancel"))
        // Material.valueOf throws unless representingMaterial is an exact enum name; for example,
        // "DIAMOND" works and "diamond" does not.
        return ItemBuilder(Material.valueOf(representingMaterial), "&a$title", 1)
            .lore(lore)
            .addEnchant(Enchantment.DURABILITY, 1)
            .hideEnchants(true)
            .build()
    }

    /**
     * Same icon as toItemStack, but without description or rewards, and with admin click hints in
     * place of the cancel line.
     */
    fun toAdminItemStack(): ItemStack {
        val lore = mutableListOf<String>()
        addObjectiveLore(lore, objectives, true)
        if (finishedObjectives.isNotEmpty()) {
            addFinishedObjectiveLore(lore, finishedObjectives)
        }
        lore.addAll(
            listOf(
                "&7",
                "&eLeft-click&7 to deactivate.",
                "&eRight-click &8to finish.",
                "&eLeft-click + shift &7to finish with no reward.",
            )
        )
        return ItemBuilder(Material.valueOf(representingMaterial), "&a$title", 1)
            .lore(lore)
            .addEnchant(Enchantment.DURABILITY, 1)
            .hideEnchants(true)
            .build()
    }


}
