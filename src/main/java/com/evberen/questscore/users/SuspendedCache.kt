package com.evberen.questscore.users

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap

class SuspendedCache<K, V> {

    private val cache = ConcurrentHashMap<K, V>()
    private val locks = ConcurrentHashMap<K, Mutex>()

    // One lock per key, so a value is loaded only once even with concurrent callers
    suspend fun getOrLoad(key: K, loader: suspend () -> V): V {
        // Lock entries are never removed, so this map grows by one per distinct key.
        val lock = locks.getOrPut(key) { Mutex() }

        return lock.withLock {
            // If loader throws, nothing is cached and the next caller for that key loads again.
            cache.getOrPut(key) { loader() }
        }
    }
}
