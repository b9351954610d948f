package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.openapi.diagnostic.Logger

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
  }
}
