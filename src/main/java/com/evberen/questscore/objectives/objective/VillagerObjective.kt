package com.evberen.questscore.objectives.objective

import org.bukkit.entity.Villager

class VillagerObjective(
    override val title : String,
    override val id : Int,
    val profession : Villager.Profession,
    val item : String,
    @Transient override val toFinish : Int,
    @Transient override var finished : Int = 0
) : Objective(title,ObjectiveType.VILLAGER , toFinish, id, finished) {
    override fun copy(): Objective = VillagerObjective(title, id, profession, item, toFinish, finished)
}
