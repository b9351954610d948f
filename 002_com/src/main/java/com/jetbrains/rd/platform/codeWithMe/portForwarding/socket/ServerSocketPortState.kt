package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

/** The state of the server socket that the other side opens for a forwarded port. */
interface ServerSocketPortState
