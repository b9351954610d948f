package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.UserDataHolderBase
import com.jetbrains.rd.framework.IProtocol

/** The session of a remote client in the host's application: the client's id, and the [protocol] that it talks over. */
class RemoteAppSessionImpl(
  override val clientId: ClientId,
  override val isController: Boolean,
  protocol: IProtocol,
) : UserDataHolderBase(), ClientAppSession {
  override val isLocal: Boolean get() = false

  init {
    putUserData(sessionProtocolKey, protocol)
  }
}
