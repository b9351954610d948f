package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class LuxHostServiceTest : HostApplicationTest() {
  @Test
  fun `dropped items leave the cache of every open host connection`() {
    val connections = List(2) { LuxHostConnection().apply { cache[1] = "a"; cache[2] = "b" } }
    runBlocking { LuxHostService.getInstance().removeItemsFromCache(listOf(1)).join() }
    connections.forEach {
      assertEquals(setOf(2), it.cache.keys)
      Disposer.dispose(it)
    }
    assertTrue(LuxHostConnection.allInstances.isEmpty())
  }

  @Test
  fun `the flush watchdog stops as it loads, at the lookup of its settings`() {
    val error = assertThrows<ExceptionInInitializerError> {
      Class.forName("com.jetbrains.rdserver.lux.util.LuxFlushAwareAlarm")
    }
    assertTrue("-8441366722620078" in (error.cause as NoSuchMethodException).message!!)
  }
}
