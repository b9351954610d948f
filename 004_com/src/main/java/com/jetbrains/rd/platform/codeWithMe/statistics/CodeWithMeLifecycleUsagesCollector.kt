package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.TransportType

/** The usage statistics of a session's life: the events of its connection, written to the log. */
object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val LOG = Logger.getInstance(CodeWithMeLifecycleUsagesCollector::class.java)

    fun onConnectionFailed(sessionKey: String, pingDirect: Int, pingUiThread: Int) {
      LOG.info("connection failed: session $sessionKey, ping $pingDirect ms, on the event thread $pingUiThread ms")
    }

    fun onReconnectionSucceeded(connectionKind: String, succeeded: Boolean, sessionKey: String, pingDirect: Int, pingUiThread: Int,
                                durationMillis: Long, connectionType: String, flowType: String) {
      LOG.info("reconnection ($connectionKind, $connectionType, $flowType) succeeded: $succeeded, session $sessionKey, " +
               "ping $pingDirect ms, on the event thread $pingUiThread ms, after $durationMillis ms")
    }

    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, currentGuests: Int, permissions: String, transportType: TransportType,
                            isRemoteDevHost: Boolean) {
      LOG.info("guest $clientId connected over $transportType to session $sessionId ($currentGuests guests, permissions $permissions, " +
               "remote development host: $isRemoteDevHost)")
    }

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, currentGuests: Int, durationMinutes: Int) {
      LOG.info("guest $clientId left session $sessionId after $durationMinutes min ($currentGuests guests)")
    }
  }
}
