package com.intellij.ide.coroutines

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.util.function.Function

class DeferredInvokerTest {
  @Test
  fun `its function and deferred are reached by hidden member keys, so running it fails naming the key`() {
    val invoker = DeferredInvoker(Function { it }, CompletableDeferred<Any?>("value"))
    val error = assertThrows<NoSuchFieldException> { runBlocking { invoker.runSuspend(0L, this) } }
    assertTrue(error.message!!.contains("-5142643923288954711"))
  }
}
