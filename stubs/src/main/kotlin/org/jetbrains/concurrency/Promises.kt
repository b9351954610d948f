// Stand-in for the IDE platform's ready-made promises.
package org.jetbrains.concurrency

import java.util.concurrent.CancellationException

object Promises {
  /** A promise that was cancelled before it had a result: it fails with a cancellation. */
  @JvmStatic
  fun <T> cancelledPromise(): Promise<T> = rejectedPromise(CancellationException())
}
