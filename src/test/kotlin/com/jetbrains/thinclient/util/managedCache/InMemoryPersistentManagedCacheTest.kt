/*
 * Checks the in-memory managed cache's order of use. After a, b and c are put, putting b again as
 * 20 and then reading a make b and then a the most recent. Removing c then leaves b to 20 followed
 * by a to 1, least recently used first. Cancelling the scope in finally ends it even when an
 * assertion fails.
 */
package com.jetbrains.thinclient.util.managedCache

import kotlinx.coroutines.cancel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class InMemoryPersistentManagedCacheTest {
  @Test
  fun `keeps, replaces and removes entries and lists them least recently used first`() = runBlocking {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    try {
      val cache = InMemoryPersistentManagedCache<String, Int>(scope)
      cache.put("a", 1)
      cache.put("b", 2)
      cache.put("c", 3)
      cache.put("b", 20)
      assertEquals(1, cache.get("a"))
      cache.remove("c")
      assertNull(cache.get("c"))
      assertEquals(listOf("b" to 20, "a" to 1), cache.entries().toList())
    }
    finally {
      scope.cancel()
    }
  }
}
