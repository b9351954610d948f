// Stand-in for the IDE platform's promises: a result that comes later, or a failure, told to the
// handlers added for either (at once when it has come already).
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

interface Promise<T> {
  /** Runs [handler] with the result once it has come. */
  fun onSuccess(handler: (T) -> Unit): Promise<T>

  /** Runs [handler] with the failure once it has come. */
  fun onError(handler: (Throwable) -> Unit): Promise<T>
}

internal class FuturePromise<T>(private val future: CompletableFuture<T>) : Promise<T> {
  override fun onSuccess(handler: (T) -> Unit): Promise<T> = apply {
    future.thenAccept(handler)
  }

  override fun onError(handler: (Throwable) -> Unit): Promise<T> = apply {
    future.exceptionally { handler(it); null }
  }
}

/** A promise whose result is [value] already. */
fun <T> resolvedPromise(value: T): Promise<T> = FuturePromise(CompletableFuture.completedFuture(value))

/** A promise that has failed with [error] already. */
fun <T> rejectedPromise(error: Throwable): Promise<T> = FuturePromise(CompletableFuture.failedFuture(error))
