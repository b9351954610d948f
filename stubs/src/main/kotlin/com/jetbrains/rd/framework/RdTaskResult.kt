// Stand-in for the rd framework's answer of a task: the value, or the error that the answering side failed with.
package com.jetbrains.rd.framework

sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>()

  class Fault(val error: Throwable) : RdTaskResult<Nothing>()

  /** The value; throws the error of a fault. */
  fun unwrap(): T = when (this) {
    is Success -> value
    is Fault -> throw error
  }
}

/** A task of the rd framework: the answer to a call, handed to its handlers once it is there. */
interface IRdTask<out T> {
  /** Runs [handler] with the answer once it is there (at once if it is). */
  fun onResult(handler: (RdTaskResult<T>) -> Unit)
}
