package com.intellij.cwm.session.connection.link

import com.intellij.cwm.session.join.JoinLinkHandler

/** The host's join link, with the connector through which the lobby that made it is told of the session. */
class HostJoinLinkData(private val connector: JoinLinkConnector?) {
  fun getConnector(): JoinLinkConnector? = connector
}

/** Reaches the lobby of a join link. */
interface JoinLinkConnector {
  fun getHandler(): JoinLinkHandler?
}

// steers only the obfuscator's branches of its caller; nothing sets it
private var linkIntegrityValid: Boolean = false

fun isLinkIntegrityValid(): Boolean = linkIntegrityValid
