/*
 * Turns Bukkit entity events (shearing, riding, killing, taming, breeding, milking, feeding and
 * fishing) into quest progress. Each handler first reduces its event to a player and an entity
 * type, discarding events that involve no player. It then passes them, along with an objective
 * kind, to processEvent. processEvent looks up the player's quest user and adds one point to the
 * entity objective that findFirstObjective returns for that type and kind. The only state is the
 * users manager, read from the ComponentsManager singleton when the listener is built, so that
 * singleton must be ready before this class is instantiated.
 */
package com.evberen.questscore.listeners.listener

import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.objectives.objective.EntityObjective
import com.evberen.questscore.objectives.objective.EntityObjectiveType
import com.evberen.questscore.users.QuestUsersManager
import org.bukkit.Material
import org.bukkit.entity.Animals
import org.bukkit.entity.Axolotl
import org.bukkit.entity.Cat
import org.bukkit.entity.Chicken
import org.bukkit.entity.Cow
import org.bukkit.entity.Dolphin
import org.bukkit.entity.Donkey
import org.bukkit.entity.EntityType
import org.bukkit.entity.Fox
import org.bukkit.entity.GlowSquid
import org.bukkit.entity.Goat
import org.bukkit.entity.Hoglin
import org.bukkit.entity.Horse
import org.bukkit.entity.LivingEntity
import org.bukkit.entity.Llama
import org.bukkit.entity.Mule
import org.bukkit.entity.MushroomCow
import org.bukkit.entity.Ocelot
import org.bukkit.entity.Panda
import org.bukkit.entity.Parrot
import org.bukkit.entity.Pig
import org.bukkit.entity.Player
import org.bukkit.entity.PolarBear
import org.bukkit.entity.Rabbit
import org.bukkit.entity.Sheep
import org.bukkit.entity.Strider
import org.bukkit.entity.Turtle
import org.bukkit.entity.Villager
import org.bukkit.entity.Wolf
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.entity.EntityBreedEvent
import org.bukkit.event.entity.EntityDeathEvent
import org.bukkit.event.entity.EntityTameEvent
import org.bukkit.event.player.PlayerFishEvent
import org.bukkit.event.player.PlayerInteractEntityEvent
import org.bukkit.event.player.PlayerShearEntityEvent
import org.bukkit.event.vehicle.VehicleEnterEvent

class EntityQuestListener : Listener {
    /**
     * Captured once at construction, so every handler uses the manager that ComponentsManager held
     * at that moment.
     */
    private val usersManager: QuestUsersManager = ComponentsManager.getInstance().usersManager

    /**
     * HIGHEST priority together with ignoreCancelled means this handler runs after lower-priority
     * listeners, and shears they cancel give no progress.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    fun onEntityShear(e: PlayerShearEntityEvent) {
        processEvent(e.player, e.entity.type, EntityObjectiveType.SHEAR)
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    fun onEntityRide(e: VehicleEnterEvent) {
        val vehicle = e.vehicle
        val p = e.entered

        // Passengers that are not players, such as mobs climbing into a vehicle, give no progress.
        if(p !is Player)
            return

        // Only living vehicles count, so boats and minecarts are skipped, while mounts such as
        // horses or pigs report their own entity type.
        if(vehicle is LivingEntity) {
            processEvent(p, vehicle.type, EntityObjectiveType.RIDE)
        }
    }

    /**
     * This handler sets ignoreCancelled to false, so it does not skip events that are marked
     * cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    fun onEntityKill(e: EntityDeathEvent) {
        // Deaths with no player killer, such as fall damage or mob kills, end here.
        val p = e.entity.killer ?: return

        processEvent(p, e.entityType, EntityObjectiveType.KILL)
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    fun onEntityTame(e: EntityTameEvent) {
        val p = e.owner

        if(p !is Player)
            return

        // entityType is the type of the tamed creature, so taming a wolf matches a WOLF TAME
        // objective.
        processEvent(p, e.entityType, EntityObjectiveType.TAME)
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    fun onEntityBreed(e: EntityBreedEvent) {
        val p = e.breeder

        if(p !is Player)
            return

        // Progress is keyed by the mother's type rather than the offspring's.
        processEvent(p, e.mother.type, EntityObjectiveType.BREED)
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    fun onEntityMilk(e: PlayerInteractEntityEvent) {
        val entity = e.rightClicked
        val p = e.player
        // Both this handler and onEntityFeed read only the main-hand item from the same interact
        // event, so a cow clicked with a bucket counts as milking and a cow clicked with wheat
        // counts as feeding.
        val iS = p.inventory.itemInMainHand

        if(iS.type != Material.BUCKET)
            return

        // In Bukkit, MushroomCow extends Cow, so mooshrooms also pass this check and are credited
        // under their own entity type.
        if(entity !is Cow && entity !is Goat)
            return

        processEvent(p, entity.type, EntityObjectiveType.MILK)
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    fun onEntityFeed(e: PlayerInteractEntityEvent) {
        val entity = e.rightClicked

        // An animal already in love mode eats nothing more
        if(entity !is Animals || entity.isLoveMode)
            return

        val p = e.player
        val iS = p.inventory.itemInMainHand
        // Shared by the cat/ocelot, polar bear and dolphin branches below.
        val fishes = listOf(Material.COD, Material.SALMON)

        // The branches are tested in order and the first type match wins, so at most one FEED
        // point is added per click. For example, a sheep clicked with wheat adds one to a SHEEP
        // FEED objective.
        if(entity is MushroomCow || entity is Cow || entity is Sheep) {
            if(iS.type == Material.WHEAT)
                processEvent(p, entity.type, EntityObjectiveType.FEED)
        }
        else if(entity is Horse || entity is Donkey || entity is Mule || entity is Llama) {
            // entity.type carries the concrete type, so a donkey given a golden apple credits
            // DONKEY and not HORSE.
            val materials = listOf(Material.WHEAT, Material.GOLDEN_CARROT, Material.GOLDEN_APPLE)

            if(materials.contains(iS.type))
                processEvent(p, entity.type, EntityObjectiveType.FEED)
        }
        else if(entity is Pig) {
            val materials = listOf(Material.CARROT, Material.POTATO, Material.BEETROOT)

            if(materials.contains(iS.type))
                processEvent(p, entity.type, EntityObjectiveType.FEED)
        }
        else if(entity is Chicken) {
            // A chicken counts for any of the four seed kinds but for nothing else, such as wheat.
            val materials = listOf(Material.MELON_SEEDS, Material.PUMPKIN_SEEDS, Material.BEETROOT_SEEDS, Material.WHEAT_SEEDS)

            if(materials.contains(iS.type))
                processEvent(p, entity.type, EntityObjectiveType.FEED)
        }
        else if(entity is Cat || entity is Ocelot) {
            if(fishes.contains(iS.type)) {
                // cats and ocelots give no feed progress
            }
        }
        else if(entity is Rabbit) {
            val materials = listOf(Material.DANDELION, Material.CARROT)

            if(materials.contains(iS.type)) {
                processEvent(p, entity.type, EntityObjectiveType.FEED)
            }
        }
        else if(entity is Parrot) {
            if(iS.type == Material.WHEAT_SEEDS)
                processEvent(p, entity.type, EntityObjectiveType.FEED)
        }
        else if(entity is Fox) {
            val materials = listOf(Material.SWEET_BERRIES, Material.GLOW_BERRIES)

            if(materials.contains(iS.type))
                processEvent(p, entity.type, EntityObjectiveType.FEED)
        }
        else if(entity is Panda) {
            if(iS.type == Material.BAMBOO)
                processEvent(p, entity.type, EntityObjectiveType.FEED)
        }
        else if(entity is Turtle) {
            val materials = listOf(Material.SEAGRASS, Material.KELP)

            if(materials.contains(iS.type))
                processEvent(p, entity.type, EntityObjectiveType.FEED)
        }
        else if(entity is Hoglin || entity is Strider) {
            val materials = listOf(Material.CRIMSON_FUNGUS, Material.WARPED_FUNGUS)

            if(materials.contains(iS.type))
                processEvent(p, entity.type, EntityObjectiveType.FEED)
        }
        else if(entity is Wolf) {
            // Only these raw meats count for wolves; cooked meats and other items give no
            // progress.
            val materials = listOf(Material.BEEF, Material.CHICKEN, Material.PORKCHOP, Material.MUTTON, Material.RABBIT)

            if(materials.contains(iS.type))
                processEvent(p, entity.type, EntityObjectiveType.FEED)
        }
        else if(entity is Axolotl) {
            // An axolotl counts only when the player holds a tropical fish bucket, not a loose
            // fish.
            if(iS.type == Material.TROPICAL_FISH_BUCKET)
                processEvent(p, entity.type, EntityObjectiveType.FEED)
        }
        else if(entity is PolarBear) {
            if(fishes.contains(iS.type))
                processEvent(p, entity.type, EntityObjectiveType.FEED)
        }
        else if(entity is Dolphin) {
            if(fishes.contains(iS.type))
                processEvent(p, entity.type, EntityObjectiveType.FEED)
        }
        else if(entity is Goat) {
            // A goat clicked with wheat lands here, while a goat clicked with a bucket is handled
            // by onEntityMilk.
            if(iS.type == Material.WHEAT)
                processEvent(p, entity.type, EntityObjectiveType.FEED)
        }
        else if((entity is Villager)) {
            val materials = listOf(Material.BREAD, Material.CARROT, Material.POTATO, Material.BEETROOT)

            if(materials.contains(iS.type))
                processEvent(p, entity.type, EntityObjectiveType.FEED)
        }
        else if(entity is GlowSquid) {
            if(iS.type == Material.GLOW_INK_SAC)
                processEvent(p, entity.type, EntityObjectiveType.FEED)
        }
    }

    /**
     * This handler uses the default priority, not HIGHEST like the others, but it still skips
     * cancelled events.
     */
    @EventHandler(ignoreCancelled = true)
    fun onEntityCatch(event: PlayerFishEvent) {
        // Both hooked entities and caught fish count. For a fish, the caught entity is the dropped
        // item, so the objective has to name that item entity type to match.
        if (event.state == PlayerFishEvent.State.CAUGHT_ENTITY || event.state == PlayerFishEvent.State.CAUGHT_FISH) {
            processEvent(event.player, event.caught?.type!!, EntityObjectiveType.FISH)
        }
    }

    /**
     * Silently drops the event when the player has no quest user or no objective matches both the
     * entity type and the objective kind.
     */
    private fun processEvent(p: Player, entityType: EntityType, entityObjectiveType: EntityObjectiveType) {
        val questUser = usersManager.getUser(p.uniqueId) ?: return
        val obj = questUser.findFirstObjective(EntityObjective::class.java) {
            it.entityType == entityType && it.entityObjectiveType == entityObjectiveType
        }

        // Each qualifying event adds exactly 1, whatever the size of the herd or the catch.
        obj?.addProgress(1)
    }
}
