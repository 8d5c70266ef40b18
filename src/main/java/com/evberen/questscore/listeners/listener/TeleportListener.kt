/*
 * Credits TeleportObjective and VisitObjective progress from teleport events. Spawn and island
 * teleports from the skyblock plugins, and plain Bukkit world changes, all go through processEvent
 * with a TeleportObjectiveType and a world name. It adds 1 to the objective found for that type
 * and target world. IslandTeleportEvent is also handled separately by onIslandVisit, so one island
 * teleport can advance both kinds of objective.
 */
package com.evberen.questscore.listeners.listener

import com.justxdude.islandcore.api.player.IslandTeleportEvent
import com.justxdude.islandcore.islands.Island
import com.justxdude.skyblockapi.SkyblockAPI
import com.justxdude.skyblockapi.api.teleports.SpawnTeleportEvent
import com.justxdude.skyblockapi.locations.spawn.Spawn
import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.asUser
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.TeleportObjective
import com.evberen.questscore.objectives.objective.TeleportObjectiveType
import com.evberen.questscore.objectives.objective.VisitObjective
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerTeleportEvent

class TeleportListener : Listener {
    private val components: ComponentsManager = ComponentsManager.getInstance();
    private val usersManager = components.usersManager;
    private val skyblockAPI: SkyblockAPI = SkyblockAPI.getInstance();
    /**
     * The Spawn object is taken once at construction. Its location's world is read at each spawn
     * teleport and must be non-null, or the !! throws.
     */
    private val spawn: Spawn = skyblockAPI.spawn;


    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onSpawnTeleport(e: SpawnTeleportEvent) {
        processEvent(
            e.user,
            TeleportObjectiveType.SPAWN,
            spawn.location.world!!.name
        );
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = false)
    fun onIslandTeleport(e: IslandTeleportEvent) {
        // A teleport with a warp counts as ISLAND_WARP, one without as ISLAND. Both compare
        // against the fixed world name "world_island".
        when(e.warp != null) {
            true -> processEvent(e.user, TeleportObjectiveType.ISLAND_WARP, "world_island");
            false -> processEvent(e.user, TeleportObjectiveType.ISLAND, "world_island");
        }
    }

    @EventHandler(ignoreCancelled = true)
    fun onWorldTeleport(e: PlayerTeleportEvent) {
        val world = e.to?.world ?: return;
        // Teleports within the same world are not counted, nor are those with a null destination
        // or by players without a skyblock user.
        if (world == e.from.world) return;
        processEvent(e.player.asUser() ?: return, TeleportObjectiveType.TO_WORLD, world.name);
    }

    @EventHandler
    fun onIslandVisit(e: IslandTeleportEvent) {
        processVisitEvent(e.user, e.island);
    }

    private fun processEvent(u: User, type: TeleportObjectiveType, world: String) {
        val qU = usersManager.getUser(u.uniqueId) ?: return;
        val objective = qU.findFirstObjective(TeleportObjective::class.java) { teleportObjective: TeleportObjective ->
            teleportObjective.teleportObjectiveType == type &&
                    teleportObjective.toWhatWorld == world;
        } ?: return;
        objective.addProgress(1);
    }

    private fun processVisitEvent(user: User, island: Island) {
        val qU = usersManager.getUser(user.uniqueId) ?: return;
        // Only teleports to an island other than the user's own count as a visit
        val objective = qU.findFirstObjective(VisitObjective::class.java) { visitObjective ->
            user.islandId != island.uniqueId;
        } ?: return;

        objective.addProgress(1);
    }
}
