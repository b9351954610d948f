package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

/** How the other side opens the server socket of a forwarded port: the port it would like, or 0 for any free one. */
data class ServerSocketPortAttributes(val preferredPortNumber: Int = 0)
