package com.jetbrains.rd.platform.codeWithMe.portForwarding

/**
 * A port that is forwarded between the host and a client: the port that connections go to (on the host for a direct port,
 * on the client for a reversed one) and, where it is known, the port on the other side that leads there.
 */
interface ForwardedPort {
  val configuration: PortConfiguration
  val targetPortNumber: Int
  val counterpartPortNumber: Int?
  val labels: Set<String>
}
