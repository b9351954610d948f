package com.intellij.openapi.application

import java.awt.EventQueue
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Waits, looking again every few milliseconds, until [condition] holds; fails with "timed out" if it doesn't within [timeout]. */
fun waitFor(timeout: Duration = 10.seconds, condition: () -> Boolean) {
  val deadline = System.nanoTime() + timeout.inWholeNanoseconds
  while (!condition()) {
    check(System.nanoTime() < deadline) { "timed out" }
    Thread.sleep(10)
  }
}

/** Runs [action] on the Swing thread, where the host keeps the models it shares, and gives its result. */
fun <T> onEdt(action: () -> T): T {
  var result: Result<T>? = null
  EventQueue.invokeAndWait { result = runCatching(action) }
  return result!!.getOrThrow()
}
