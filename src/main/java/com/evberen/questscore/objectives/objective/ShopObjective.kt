package com.evberen.questscore.objectives.objective

import com.evberen.shops.guis.TransactionType

class ShopObjective(
    override val title : String,
    override val id : Int,
    @Transient override val toFinish : Int,
    val toPurchase : String,
    val transactionType: TransactionType,
    @Transient override var finished : Int = 0
) : Objective(title, ObjectiveType.SHOP, toFinish, id, finished) {
    override fun copy(): Objective = ShopObjective(title, id, toFinish, toPurchase, transactionType, finished)
}
