package com.intellij.cwm.session.join

import com.jetbrains.codeWithMe.client.ClientInfo

/** Tells the lobby of a join link the guests that come and go over it. */
interface JoinLinkHandler {
  suspend fun onGuestConnected(transport: String, clientAnonymizedInstallId: String, clientMoniker: String?, userSubject: String?)

  suspend fun onGuestDisconnected(transport: String, connectionDurationMillis: Long, disconnectReason: String,
                                  clientAnonymizedInstallId: String, clientMoniker: String?, userSubject: String?)
}

/** The name under which the lobby is told of the client of [info]. */
fun getClientMoniker(info: ClientInfo): String = info.name
