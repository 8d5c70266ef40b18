/*
 * Villager objective pairing a Villager.Profession with a material name, passed to Objective under
 * the VILLAGER type.
 */
package com.evberen.questscore.objectives.objective

import org.bukkit.entity.Villager

class VillagerObjective(
    description : String,
    index : Int,
    val profession : Villager.Profession,
    material : String,
    amount : Int,
    finished : Int = 0
) : Objective(description,ObjectiveType.VILLAGER , amount, finished, index) {
    val item : String = material
    /**
     * The argument order follows this constructor: profession and item come before amount, and
     * finished carries over.
     */
    override fun copy(): Objective = VillagerObjective(title, id, profession, item, toFinish, finished)
}
