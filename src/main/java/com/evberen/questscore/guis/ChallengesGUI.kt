/*
 * Builds a paged 54-slot challenge menu with a black border, listing the page's active challenges
 * first and then filling the remaining slots with challenges the player's level allows. Clicking
 * an active challenge removes it through the user fetched from the users manager by unique id, and
 * clicking an offered challenge activates it unless five are already active. Each click opens a
 * new ChallengesGUI on the same page, so the menu is rebuilt from current state.
 */
package com.evberen.questscore.guis

import com.github.supergluelib.guis.GUI
import com.github.supergluelib.guis.getNextAvailableSlot
import com.github.supergluelib.guis.setBorder
import com.github.supergluelib.guis.Panes
import com.justxdude.networkapi.util.PageUtil
import com.justxdude.skyblockapi.user.User
import com.justxdude.skyblockapi.user.UserExtensions.sendColoured
import com.evberen.questscore.component.ComponentsManager
import com.evberen.questscore.users.QuestUser
import org.bukkit.inventory.Inventory

class ChallengesGUI(
    private val user: QuestUser,
    private val apiUser: User,
    private val page: Int
) : GUI() {

    private val components = ComponentsManager.getInstance()
    private val challengesManager = components.challengesManager
    private val usersManager = components.usersManager

    override fun generateInventory(): Inventory {
        return createInventory("Challenges", 54) {
            setBorder(Panes.BLACK)

            // A null or empty map is replaced with a fresh mutable map, so the paging call below
            // never receives null.
            if (user.activeChallenges.isNullOrEmpty()) {
                user.activeChallenges = mutableMapOf()
            }

            // 28 is the interior of a bordered 54-slot inventory: 54 minus 26 border slots (9 top,
            // 9 bottom, 4 rows × 2 sides).
            val activeChallenges = PageUtil.getPageItems(user.activeChallenges,page,28)
            for (challenge in activeChallenges.values) {
                setDynamicButton(getNextAvailableSlot(), { challenge.toItemStack() }).onClick {
                    val changedUser = usersManager.getUser(user.uniqueId)
                    changedUser?.removeActiveChallenge(challenge.uniqueId)
                    ChallengesGUI(user, apiUser, page).open(it.player)
                }
            }

            // Active challenges take slots first, so only the rest are offered; with 3 active, 25
            // are offered.
            val challenges =
                PageUtil.getPageItems(challengesManager.challenges,page,28-activeChallenges.size).values.filter {
                    !activeChallenges.containsKey(it.uniqueId) && it.requiredLevel <= apiUser.level
                }

            for (challenge in challenges) {
                setDynamicButton(getNextAvailableSlot(), { challenge.toItemStack() }).onClick {
                    // The limit counts every active challenge the user holds, not only those on
                    // this page.
                    if (user.activeChallenges.size >= 5) {
                        apiUser.sendColoured("&cYou can't take more than 5 challenges.")
                        return@onClick
                    }
                    // The challenge is looked up again by id when clicked, and the click does
                    // nothing if the manager no longer has it.
                    val challenge = challengesManager.getChallengeBy(challenge.uniqueId) ?: return@onClick
                    user.activateChallenge(challenge)
                    ChallengesGUI(user, apiUser, page).open(it.player)
                }
            }
        }
    }
}
