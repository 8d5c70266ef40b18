package com.evberen.questscore.objectives.objective

import org.bukkit.entity.EntityType

class EntityObjective(
    override val title: String,
    override val id: Int,
    val entityObjectiveType: EntityObjectiveType,
    val entityType: EntityType,
    @Transient override val toFinish: Int,
    @Transient override var finished: Int = 0
) : Objective(title, ObjectiveType.ENTITY, toFinish, id, finished){

    override fun copy(): Objective {
        return EntityObjective(title, id, entityObjectiveType, entityType, toFinish, finished)
    }
}
