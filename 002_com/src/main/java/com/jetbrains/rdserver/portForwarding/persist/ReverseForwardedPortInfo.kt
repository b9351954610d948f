package com.jetbrains.rdserver.portForwarding.persist

/** What is kept of a port of the client that is forwarded to the host: the same as of a host's port. */
typealias ReverseForwardedPortInfo = ForwardedPortInfo
