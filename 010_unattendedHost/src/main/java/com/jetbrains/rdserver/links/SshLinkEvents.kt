package com.jetbrains.rdserver.links

import com.intellij.util.application
import com.intellij.util.messages.Topic

/** Told when the host has made its links for clients that reach it over SSH. */
interface SshLinkEvents {
  fun sshLinksCreated(tcpLink: String, gatewayLink: String)

  companion object {
    @JvmField
    val TOPIC: Topic<SshLinkEvents> = Topic(SshLinkEvents::class.java)

    fun publisher(): SshLinkEvents = application.messageBus.syncPublisher(TOPIC)
  }
}
