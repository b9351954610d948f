package com.jetbrains.rd.platform.codeWithMe.portForwarding

enum class PortDirectionType {
  /** A port of the host, reached from the client. */
  DIRECT,

  /** A port of the client, reached from the host. */
  REVERSED,
}
