// Stand-in for the IDE platform's promise that is settled later by whoever made it: with a result, or with a failure.
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

class AsyncPromise<T> private constructor(private val future: CompletableFuture<T>) : Promise<T> by FuturePromise(future) {
  constructor() : this(CompletableFuture())

  fun setResult(result: T) {
    future.complete(result)
  }

  fun setError(error: Throwable) {
    future.completeExceptionally(error)
  }
}
