/*
 * A suspend function object that clears a fixed item list from every host connection's cache when
 * invoked.
 */
package com.jetbrains.rdserver.lux.services

import kotlinx.coroutines.CoroutineScope

/**
 * Returns its argument unchanged, so the rethrow below raises the same exception.
 */
private fun passThrough(e: IllegalStateException): IllegalStateException {
    return e
}

// Removes the given items from the cache of every host connection.
internal class LuxHostServiceClosure5x1(private val items: List<Int>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (connection in LuxHostConnection.allInstances) {
            try {
                connection.removeItemsFromCache(items)
            } catch (e: IllegalStateException) {
                // The first failure propagates and ends the loop, so later connections keep their
                // cached items.
                throw passThrough(e)
            }
        }
    }
}
