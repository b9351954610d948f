// Stand-in for the IDE platform's read actions: a computation run in the background that is dropped once it expires.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project
import java.awt.EventQueue
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.function.Consumer

object ReadAction {
  @JvmStatic
  fun <T> nonBlocking(task: Callable<T>): NonBlockingReadAction<T> = NonBlockingReadAction(task, emptyList(), null)

  @JvmStatic
  fun nonBlocking(task: Runnable): NonBlockingReadAction<Void?> = NonBlockingReadAction({ task.run(); null }, emptyList(), null)
}

/** A read computation and how it ends: the conditions under which it expires, and what the event thread does with its result. */
class NonBlockingReadAction<T> internal constructor(
  private val task: Callable<T>,
  private val expirations: List<() -> Boolean>,
  private val finish: Consumer<in T>?,
) {
  private fun expired() = expirations.any { it() }

  fun expireWhen(condition: () -> Boolean): NonBlockingReadAction<T> = NonBlockingReadAction(task, expirations + condition, finish)

  /** Runs once the documents of [project] are committed; the stand-in's documents always are. */
  fun withDocumentsCommitted(project: Project): NonBlockingReadAction<T> = this

  fun finishOnUiThread(modality: ModalityState, uiThreadAction: Consumer<in T>): NonBlockingReadAction<T> =
    NonBlockingReadAction(task, expirations, uiThreadAction)

  /** Runs the computation on [executor]; the future is cancelled if it expires, and completes after the event thread's part. */
  fun submit(executor: Executor): CompletableFuture<T> {
    val future = CompletableFuture<T>()
    executor.execute {
      try {
        if (expired()) { future.cancel(false); return@execute }
        val result = task.call()
        if (finish == null) { future.complete(result); return@execute }
        EventQueue.invokeLater {
          try {
            if (expired()) future.cancel(false) else { finish.accept(result); future.complete(result) }
          }
          catch (e: Throwable) { future.completeExceptionally(e) }
        }
      }
      catch (e: Throwable) {
        future.completeExceptionally(e)
      }
    }
    return future
  }
}
