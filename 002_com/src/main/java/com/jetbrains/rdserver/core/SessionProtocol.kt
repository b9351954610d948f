package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Key
import com.jetbrains.rd.framework.IProtocol

/** Where a remote client's session keeps the protocol that it talks to the client over. */
val sessionProtocolKey: Key<IProtocol> = Key.create("rdserver.session.protocol")

/** The protocol over which this remote client's session shares its models. */
val ClientAppSession.protocol: IProtocol
  get() = getUserData(sessionProtocolKey) ?: error("the session of $clientId has no protocol")
