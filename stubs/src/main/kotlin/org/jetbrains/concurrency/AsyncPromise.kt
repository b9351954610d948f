// Stand-in for the IDE platform's promise that is settled later by whoever made it: with a result, or with a failure.
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

class AsyncPromise<T> : Promise<T> {
  private val future = CompletableFuture<T>()

  fun setResult(result: T) {
    future.complete(result)
  }

  fun setError(error: Throwable) {
    future.completeExceptionally(error)
  }

  override fun onSuccess(handler: (T) -> Unit): Promise<T> = apply {
    future.thenAccept(handler)
  }

  override fun onError(handler: (Throwable) -> Unit): Promise<T> = apply {
    future.exceptionally { handler(it); null }
  }
}
