// Stand-in for IslandCore's EntitySpawnReward: spawns `amount` entities of type `entity` at the centre of the user's island.
package com.justxdude.islandcore.rewards

import com.justxdude.islandcore.islands.islandmanager.IslandManager
import com.justxdude.skyblockapi.rewards.Reward
import com.justxdude.skyblockapi.user.User
import org.bukkit.Bukkit
import org.bukkit.entity.Entity
import org.bukkit.entity.EntityType

class EntitySpawnReward(val amount: Int, val entity: EntityType) : Reward() {
    override fun copy(): Reward = EntitySpawnReward(amount, entity)

    override fun sendRewardToUser(user: User) {
        val island = user.islandId?.let { IslandManager.instance.getIsland(it) } ?: return
        repeat(amount) { Entity.create(entity, island.center.clone()) }
        Bukkit.getPlayer(user.uniqueId)?.show("spawned: ${amount}x $entity on your island")
    }
}
