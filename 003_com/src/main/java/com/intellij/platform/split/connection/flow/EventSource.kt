package com.intellij.platform.split.connection.flow

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** A stream of events named [name]: what is emitted to [flow] reaches whoever collects it then. */
internal class EventSource<T>(val name: String, val flow: MutableSharedFlow<T>) {
  fun eventFlow(): SharedFlow<T> = flow
}
