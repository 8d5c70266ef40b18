/*
 * Builds the single ListenersManager and hands the plugin, the users manager and one new instance
 * of each quest listener to Utils.registerListeners in one call. The companion's initialize is the
 * only path into setup, so a caller must run it once at startup. QuestUsersManager.instance has to
 * be ready first, and because the listeners read ComponentsManager.instance.usersManager when they
 * are built, ComponentsManager.instance must also be set before initialize.
 */
package com.evberen.questscore.listeners

import com.justxdude.networkapi.util.Utils
import com.evberen.questscore.QuestsCore
import com.evberen.questscore.listeners.listener.BlocksListener
import com.evberen.questscore.listeners.listener.CraftingListener
import com.evberen.questscore.listeners.listener.EntityQuestListener
import com.evberen.questscore.listeners.listener.ExperienceQuestListener
import com.evberen.questscore.listeners.listener.InviteListener
import com.evberen.questscore.listeners.listener.IslandQuestListener
import com.evberen.questscore.listeners.listener.NPCInteractListener
import com.evberen.questscore.listeners.listener.PlantListener
import com.evberen.questscore.listeners.listener.PortalQuestListener
import com.evberen.questscore.listeners.listener.QuestObjectiveListener
import com.evberen.questscore.listeners.listener.ShardObjectiveListener
import com.evberen.questscore.listeners.listener.ShopListener
import com.evberen.questscore.listeners.listener.TeleportListener
import com.evberen.questscore.listeners.listener.VillagerQuestListener
import com.evberen.questscore.listeners.listener.WarpQuestListener
import com.evberen.questscore.listeners.listener.npc.QuestEntityListener
import com.evberen.questscore.listeners.listener.npc.QuestEntityRemoveListener
import com.evberen.questscore.listeners.listener.user.UserLevelUpListener
import com.evberen.questscore.listeners.listener.player.PlayerBlockPlaceListener
import com.evberen.questscore.listeners.listener.requirements.QuestDieRequirementListener
import com.evberen.questscore.listeners.listener.requirements.QuestEatRequirementListener
import com.evberen.questscore.listeners.listener.requirements.QuestJumpRequirementListener
import com.evberen.questscore.listeners.listener.requirements.QuestLeaveRequirementListener
import com.evberen.questscore.listeners.listener.requirements.QuestTeleportRequirementListener
import com.evberen.questscore.listeners.listener.skyblock_events.SkyBlockEventPointsListener
import com.evberen.questscore.users.QuestUsersManager

/**
 * Keeps the plugin and users manager so that setup can pass both along with the listener
 * instances.
 */
class ListenersManager(
    private val plugin: QuestsCore,
    private val usersManager: QuestUsersManager,
) {

    /**
     * Each listener is built here, so its constructor-time lookups run at this point and not when
     * the manager is created.
     */
    private fun setup() {
        Utils.registerListeners(
            plugin,
            usersManager,
            BlocksListener(),
            ExperienceQuestListener(),
            IslandQuestListener(),
            PortalQuestListener(),
            EntityQuestListener(),
            VillagerQuestListener(),
            WarpQuestListener(),
            InviteListener(),
            TeleportListener(),
            CraftingListener(),
            UserLevelUpListener(),
            ShopListener(),
            NPCInteractListener(),
            PlantListener(),
            QuestObjectiveListener(),
            ShardObjectiveListener(),
            QuestEntityListener(),
            QuestEntityRemoveListener(),
            QuestDieRequirementListener(),
            QuestEatRequirementListener(),
            QuestJumpRequirementListener(),
            QuestLeaveRequirementListener(),
            QuestTeleportRequirementListener(),
            SkyBlockEventPointsListener(),
            PlayerBlockPlaceListener()
        )
    }

    companion object {

        /**
         * Reading this before initialize throws UninitializedPropertyAccessException; calling
         * initialize again replaces it and passes a second set of listener instances along.
         */
        lateinit var instance: ListenersManager

        fun initialize(plugin: QuestsCore): ListenersManager {
            // Uses the users manager's own singleton rather than a parameter, so that singleton
            // must already be assigned.
            instance = ListenersManager(plugin, QuestUsersManager.instance)
            // Runs setup only after instance is assigned, so code reached during registration can
            // already read ListenersManager.instance.
            instance.setup()

            return instance
        }

    }

}
