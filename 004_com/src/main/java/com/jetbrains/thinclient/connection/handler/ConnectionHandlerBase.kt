package com.jetbrains.thinclient.connection.handler

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CoroutineScope

/** The client's handling of its connection's end: the code it ended with, and the client's exit. */
abstract class ConnectionHandlerBase(protected val scope: CoroutineScope) {
  /** The connection ended for good: the client exits with the state's code. */
  protected fun handleConnectionState(state: ConnectionStateKind.Terminated) {
    LOG.info("connection terminated with code ${state.exitCode}: ${state.message}")
    handleExit(state.exitCode)
  }

  /** The code that [exitCode] stands for; an exit code that none stands for is an unknown error. */
  fun toConnectionCode(exitCode: Int): ConnectionCode =
    ConnectionCode.entries.firstOrNull { it.exitCode() == exitCode } ?: ConnectionCode.UNKNOWN_ERROR

  /** Ends the client after its connection ended with [exitCode]. */
  fun handleExit(exitCode: Int) {
    LOG.info("exiting after the connection ended with code $exitCode")
    application.exit()
  }

  private companion object {
    private val LOG = Logger.getInstance(ConnectionHandlerBase::class.java)
  }
}
