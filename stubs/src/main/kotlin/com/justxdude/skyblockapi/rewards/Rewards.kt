// Stand-in for SkyblockAPI's rewards: items into the inventory (also with a chance / a random amount),
// money to the balance, XP (may level up), a permission.
package com.justxdude.skyblockapi.rewards

import com.justxdude.skyblockapi.user.User
import org.bukkit.Bukkit
import org.bukkit.inventory.ItemStack
import java.util.Random

abstract class Reward {
    abstract fun copy(): Reward

    abstract fun sendRewardToUser(user: User)

    fun sendReward(user: User) = sendRewardToUser(user)
}

private val random = Random()

/** Into the inventory of the user's player (online only); a copy, the reward keeps its item. */
private fun give(user: User, item: ItemStack) {
    Bukkit.getPlayer(user.uniqueId)?.inventory?.addItem(item.clone())
}

class ItemReward(val items: List<ItemStack>) : Reward() {
    override fun copy(): Reward = ItemReward(items)
    override fun sendRewardToUser(user: User) = items.forEach { give(user, it) }
}

/** [chance] in percent. */
class ItemRewardWithChance(val chance: Int, val item: ItemStack) : Reward() {
    override fun copy(): Reward = ItemRewardWithChance(chance, item)
    override fun sendRewardToUser(user: User) {
        if (random.nextInt(100) < chance) give(user, item)
    }
}

/** With [chance] percent, [from]..[to] of [item]. */
class ItemRewardWithRandomAmount(val from: Int, val to: Int, val chance: Int, val item: ItemStack) : Reward() {
    override fun copy(): Reward = ItemRewardWithRandomAmount(from, to, chance, item)
    override fun sendRewardToUser(user: User) {
        if (random.nextInt(100) >= chance) return
        val stack = item.clone()
        stack.amount = from + random.nextInt(to - from + 1)
        give(user, stack)
    }
}

class MoneyReward(val amount: Double) : Reward() {
    override fun copy(): Reward = MoneyReward(amount)
    override fun sendRewardToUser(user: User) = user.addBalance(amount)
}

class XpReward(val amount: Int) : Reward() {
    override fun copy(): Reward = XpReward(amount)
    override fun sendRewardToUser(user: User) = user.addXp(amount)
}

/** [name] is what the permission gives, shown in the rewards lore. */
class PermissionReward(val permission: String, val name: String) : Reward() {
    override fun copy(): Reward = PermissionReward(permission, name)
    override fun sendRewardToUser(user: User) = user.addPermission(permission)
}
