// Stand-in for SkyblockAPI's database connection: a MongoDB client opened on the URI of the setting
// `skyblockapi.mongo.uri` (system property, else env SKYBLOCKAPI_MONGO_URI, else mongodb://127.0.0.1:27017).
package com.justxdude.skyblockapi.databases

import com.google.gson.Gson
import com.mongodb.client.MongoClient
import com.mongodb.client.MongoClients
import com.mongodb.client.MongoCollection
import org.bson.Document

class DatabaseConnection {
    val client: MongoClient = MongoClients.create(
        System.getProperty(SETTING) ?: System.getenv("SKYBLOCKAPI_MONGO_URI") ?: "mongodb://127.0.0.1:27017"
    )
    val gson: Gson = Gson()

    /** One document per user, `_id` = the uuid as a string. */
    val userCollection: MongoCollection<Document> = client.getDatabase("skyblock").getCollection("users")

    fun close() = client.close()

    companion object {
        const val SETTING = "skyblockapi.mongo.uri"
    }
}
