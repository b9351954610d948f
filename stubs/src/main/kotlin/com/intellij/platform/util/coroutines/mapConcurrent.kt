// Stand-in for the IDE platform's concurrent map: applies the action to each element in coroutines of their own, at most
// [concurrency] at a time, and gives the results in the elements' order.
package com.intellij.platform.util.coroutines

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

suspend fun <T, R> Collection<T>.mapConcurrent(concurrency: Int = Runtime.getRuntime().availableProcessors(), action: suspend (T) -> R): Collection<R> =
  coroutineScope {
    val permits = Semaphore(concurrency)
    map { element -> async { permits.withPermit { action(element) } } }.awaitAll()
  }
