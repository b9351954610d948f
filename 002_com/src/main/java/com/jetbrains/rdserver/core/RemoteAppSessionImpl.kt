package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerImpl
import com.jetbrains.rd.framework.IProtocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job

/**
 * The session of a remote client in the host's application: the client's id, and the [protocol] that it talks over. It holds
 * the application services that plugin.xml gives each remote client (`client="remote"`), made for it when first asked for.
 */
class RemoteAppSessionImpl(
  override val clientId: ClientId,
  override val isController: Boolean,
  protocol: IProtocol,
) : ComponentManagerImpl((ApplicationManager.getApplication() as ComponentManagerImpl).descriptors, "com.intellij.applicationService",
                         { emptyList() }, "remote"), ClientAppSession {
  override val isLocal: Boolean get() = false

  /** A service's coroutines end with the session. */
  override fun constructorArguments(scope: CoroutineScope): List<Any> =
    listOf(this, CoroutineScope(coroutineScope.coroutineContext + SupervisorJob(coroutineScope.coroutineContext.job)))

  init {
    putUserData(sessionProtocolKey, protocol)
  }
}
