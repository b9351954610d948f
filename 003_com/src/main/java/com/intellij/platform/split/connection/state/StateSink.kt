package com.intellij.platform.split.connection.state

import com.intellij.platform.split.connection.state2.ResultCode
import kotlinx.coroutines.flow.FlowCollector

/** Takes the wire states of the handler's connection and hands them on as the platform's kinds. */
internal class StateSink(private val handler: ConnectionStateHandler) : FlowCollector<ResultCode> {
  override suspend fun emit(value: ResultCode) {
    handler.onStateChanged(toConnectionStateKind(value))
  }
}
