package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.messages.Topic
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import javax.swing.Icon

/** Told of the ports that are forwarded with a client as they come, change and go. */
interface PerClientPortListener {
  fun portAdded(session: ClientAppSession, port: ForwardedPort)

  fun portRemoved(session: ClientAppSession, port: ForwardedPort)

  fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?)

  fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?)

  fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?)

  fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?)

  fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?)

  fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String)

  fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState)

  companion object {
    @JvmField
    val TOPIC: Topic<PerClientPortListener> = Topic(PerClientPortListener::class.java)
  }
}
