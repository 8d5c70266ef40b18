/*
 * Bundles requirement types with an optional world and event name.
 */
package com.evberen.questscore.quests.quest

class QuestRequirement(
    val types: List<QuestRequirementType>,
    val world: String = "",
    val eventName: String = ""
) {

}
