package com.intellij.platform.split.connection.core.coroutines

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** The application's scope in which the connection's own coroutines run, ended with the application. */
@Service
class ConnectionScopes(private val scope: CoroutineScope) {
  fun getCoroutineScope(): CoroutineScope = scope

  companion object {
    fun getInstance(): ConnectionScopes = ApplicationManager.getApplication().getService(ConnectionScopes::class.java)

    /** The connection's coroutines wait on sockets. */
    fun getDispatcher(): CoroutineDispatcher = Dispatchers.IO
  }
}
