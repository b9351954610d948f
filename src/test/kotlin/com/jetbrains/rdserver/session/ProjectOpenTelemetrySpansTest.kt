package com.jetbrains.rdserver.session

import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ProjectOpenTelemetrySpansTest {
  private val spans = ProjectOpenTelemetrySpans(TelemetryManager.getTracer(RDCT).spanBuilder("project opening"))

  private suspend fun inSpan(block: suspend () -> Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { ProjectOpenTelemetrySpans.runBlock(spans, block, it) }

  @Test
  fun `a block run in a span gives its result, also once it resumes after suspending, and its failure`() = runBlocking {
    assertEquals(3, inSpan { 3 })
    assertEquals("opened", inSpan { delay(10); "opened" })
    assertThrows<IllegalStateException> { runBlocking { inSpan { delay(10); error("no project") } } }
    Unit
  }
}
