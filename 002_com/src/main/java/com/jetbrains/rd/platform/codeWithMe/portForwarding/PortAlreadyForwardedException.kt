package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** Thrown when a port is to be forwarded that [port] already forwards. */
class PortAlreadyForwardedException(message: String, val port: ForwardedPort) : Exception(message)
