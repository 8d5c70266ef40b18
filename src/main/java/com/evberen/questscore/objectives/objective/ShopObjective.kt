/*
 * Shop objective: keeps a material name and a transaction type, and hands description, amount,
 * progress and index to Objective under the SHOP type.
 */
package com.evberen.questscore.objectives.objective

import com.evberen.shops.guis.TransactionType

class ShopObjective(
    description : String,
    index : Int,
    amount : Int,
    material : String,
    val transactionType: TransactionType,
    finished : Int = 0
) : Objective(description, ObjectiveType.SHOP, amount, finished, index) {
    val toPurchase : String = material
    /**
     * copy passes the inherited title, id, toFinish and finished into the constructor, so the new
     * instance starts with the same finished count.
     */
    override fun copy(): Objective = ShopObjective(title, id, toFinish, toPurchase, transactionType, finished)
}
