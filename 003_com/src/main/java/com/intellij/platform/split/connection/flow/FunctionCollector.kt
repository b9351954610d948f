package com.intellij.platform.split.connection.flow

import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

/** Hands each value to [onEvent]; what [onEvent] throws goes to [onError], and the collection goes on. */
internal class FunctionCollector(
  private val onEvent: (Any?) -> Unit,
  private val onError: (Throwable) -> Unit,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    try {
      onEvent(value)
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      onError(e)
    }
  }
}
