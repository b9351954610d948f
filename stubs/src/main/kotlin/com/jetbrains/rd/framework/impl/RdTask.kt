// Stand-in for the rd framework's task: the answer to a call, set once by the side that answers it.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.IRdTask
import com.jetbrains.rd.framework.RdTaskResult
import kotlinx.coroutines.CompletableDeferred

class RdTask<T> : IRdTask<T> {
  private val result = CompletableDeferred<T>()

  fun set(value: T) {
    result.complete(value)
  }

  /** Sets the answer, or the failure, of [taskResult]. */
  fun setResult(taskResult: RdTaskResult<T>) {
    when (taskResult) {
      is RdTaskResult.Success -> result.complete(taskResult.value)
      is RdTaskResult.Fault -> result.completeExceptionally(taskResult.error)
    }
  }

  /** Suspends until the answer is set. */
  suspend fun await(): T = result.await()

  override fun onResult(handler: (RdTaskResult<T>) -> Unit) {
    result.invokeOnCompletion { error ->
      @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
      handler(if (error == null) RdTaskResult.Success(result.getCompleted()) else RdTaskResult.Fault(error))
    }
  }

  companion object {
    /** A task already answered with [value]. */
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().apply { set(value) }
  }
}
