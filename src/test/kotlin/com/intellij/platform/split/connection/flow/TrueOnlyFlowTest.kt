package com.intellij.platform.split.connection.flow

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class TrueOnlyFlowTest {
  @Test
  fun `only the true values of the source are passed on`() {
    assertEquals(listOf(true, true), runBlocking { TrueOnlyFlow(flowOf(true, false, true, false)).toList() })
  }
}
