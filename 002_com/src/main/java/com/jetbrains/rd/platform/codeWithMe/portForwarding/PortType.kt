package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** What a forwarded port serves. */
enum class PortType {
  TCP,
  HTTP,
}
