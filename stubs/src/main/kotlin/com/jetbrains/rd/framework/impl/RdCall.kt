// Stand-in for the rd framework's calls: a request that one side starts and the handler that the
// other side set answers.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlin.experimental.ExperimentalTypeInference

class RdCall<TReq, TRes> {
  @Volatile
  private var handler: (suspend (TReq) -> TRes)? = null

  /** Answers the calls from now on. */
  fun set(handler: suspend (TReq) -> TRes) {
    this.handler = handler
  }

  /** Answers the calls from now on; [handler] gets the lifetime of each call, which ends once it is answered. */
  fun set(handler: suspend (Lifetime, TReq) -> TRes) {
    this.handler = { request ->
      val call = LifetimeDefinition()
      try {
        handler(call, request)
      }
      finally {
        call.terminate()
      }
    }
  }

  /** Answers the calls from now on with the task that [handler] returns; the call's lifetime ends once the task is set. */
  @OptIn(ExperimentalTypeInference::class)
  @OverloadResolutionByLambdaReturnType
  @JvmName("setTask")
  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) {
    val answer: suspend (Lifetime, TReq) -> TRes = { lifetime, request -> handler(lifetime, request).await() }
    set(answer)
  }

  /** Answers the calls from now on with the task that [handler] returns, run on [handlerScheduler]. */
  fun set(cancellationScheduler: IScheduler?, handlerScheduler: IScheduler, handler: (Lifetime, TReq) -> RdTask<TRes>) {
    set { lifetime: Lifetime, request: TReq ->
      val task = RdTask<TRes>()
      handlerScheduler.queue {
        try {
          handler(lifetime, request).onResult { result -> task.setResult(result) }
        }
        catch (e: Throwable) {
          task.setResult(RdTaskResult.Fault(e))
        }
      }
      task
    }
  }

  /** Starts the call without waiting for it: the answer is set in the task; the call is cancelled if [lifetime] ends first. */
  fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> {
    val task = RdTask<TRes>()
    lifetime.launch { task.set(startSuspending(request)) }
    return task
  }

  /** Starts the call without waiting for it, for as long as the application lives. */
  fun start(request: TReq): RdTask<TRes> = start(Lifetime.Eternal, request)

  /** Starts the call and suspends until it is answered. */
  suspend fun startSuspending(request: TReq): TRes {
    val answer = handler ?: throw IllegalStateException("no handler answers this call")
    return answer(request)
  }

  /** Starts the call and suspends until it is answered; the call is cancelled if [lifetime] ends first. */
  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes = coroutineScope {
    val call = async { startSuspending(request) }
    val binding = lifetime.createNested()
    binding.onTermination { call.cancel() }
    try {
      call.await()
    }
    finally {
      binding.terminate()
    }
  }
}
