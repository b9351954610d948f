package com.intellij.platform.split.connection.flow

/**
 * Collects the source's shared event flow; the collection never completes on its own.
 */
internal suspend fun collectEvents(
    source: EventSource<*>,
    onEvent: (Any?) -> Unit,
    onError: (Throwable) -> Unit,
) {
    source.eventFlow().collect(FunctionCollector(onEvent, onError))
}
