package com.jetbrains.rdserver.vfs

import com.intellij.openapi.diagnostic.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

private val logger = Logger.getInstance(BackendVirtualFileExtrasSynchronizer::class.java)

private inline fun <T> Flow<T?>.collectLatestIn(scope: CoroutineScope, noinline action: suspend (T?) -> Unit) {
  scope.launch { collectLatest(action) }
}
