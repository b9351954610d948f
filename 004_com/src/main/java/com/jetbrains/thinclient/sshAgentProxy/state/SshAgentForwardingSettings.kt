package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.application.ApplicationManager
import com.intellij.util.application
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/**
 * Whether the client forwards an SSH agent to its host, the user's last answer in the request dialog, and the agent that
 * the user allowed for this session (asked again in the next one).
 */
class SshAgentForwardingSettings {
  @Volatile
  var forwardingEnabled: Boolean = false
    set(value) {
      field = value
      application.messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).forwardingEnabledChanged(value)
    }

  @Volatile
  var lastDialogAuthState: AuthDialogState? = null

  /** The agent that the user allowed for the session, if any. */
  @Volatile
  var connectionParams: ConnectionParams? = null
    private set

  fun setCurrentSessionParams(params: ConnectionParams) {
    connectionParams = params
  }

  companion object {
    fun getInstance(): SshAgentForwardingSettings = ApplicationManager.getApplication().getService(SshAgentForwardingSettings::class.java)
  }
}
