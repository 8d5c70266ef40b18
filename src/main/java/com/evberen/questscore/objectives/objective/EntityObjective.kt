/*
 * Entity objective tagged ObjectiveType.ENTITY that holds an EntityObjectiveType and a Bukkit
 * EntityType. copy passes every field including finished, so progress is preserved.
 */
package com.evberen.questscore.objectives.objective

import org.bukkit.entity.EntityType

class EntityObjective(
    description: String,
    index: Int,
    objectiveType: EntityObjectiveType,
    val entityType: EntityType,
    amount: Int,
    finished: Int = 0
) : Objective(description, ObjectiveType.ENTITY, amount, finished, index){
    val entityObjectiveType: EntityObjectiveType = objectiveType

    override fun copy(): Objective {
        return EntityObjective(title, id, entityObjectiveType, entityType, toFinish, finished)
    }
}
