package com.evberen.questscore.challenges

import com.evberen.questscore.challenges.challenge.Challenge
import com.mongodb.client.model.Filters
import com.mongodb.client.model.UpdateOptions
import org.bson.Document

internal class ChallengeSaveTask(
    private val challenge: Challenge,
    private val manager: ChallengesManager
) : () -> Unit {
    /**
     * A blocking MongoDB write. The challenge is saved as its Gson JSON, keyed by uniqueId as a
     * string.
     */
    override fun invoke() {
        val challengeData = challenge.toData()
        val challengeBson = Document.parse(manager.gson.toJson(challengeData))

        // Use upsert to update the existing challenge data or insert a new one if it doesn't exist
        val update = Document("\$set", challengeBson)
        // $set overwrites only the fields in the JSON. Stored fields that are absent from it are
        // kept.
        manager.collection.updateOne(Filters.eq("_id", challengeData.uniqueId.toString()), update, UpdateOptions().upsert(true))
    }
}
