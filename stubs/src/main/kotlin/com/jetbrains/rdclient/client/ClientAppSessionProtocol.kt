// Stand-in for the client platform's protocol of a client's session: the protocol to the host that the session's
// connection keeps in the session.
package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.util.Key
import com.jetbrains.rd.framework.IProtocol

/** Where the connection to the host keeps the protocol of the client's session. */
val clientProtocolKey: Key<IProtocol> = Key.create("rdclient.session.protocol")

/** The protocol over which this client's session shares its models with the host. */
val ClientAppSession.protocol: IProtocol
  get() = getUserData(clientProtocolKey) ?: error("the session of $clientId is not connected to a host")

/** The client's session with its host: the local session once its connection keeps the protocol to the host in it, else null. */
fun Application.getFrontendSessionOrNull(): ClientAppSession? =
  getService(ClientSessionsManager::class.java).localSession.takeIf { it.getUserData(clientProtocolKey) != null }
