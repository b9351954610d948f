/*
 * Reports how a request to forward a port ended: success carries the forwarded port, and each
 * error carries the port number and a message built from it.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** What came of a request to forward a port. */
sealed class PortForwardingResult {
  data class Success(val port: ForwardedPort) : PortForwardingResult()

  sealed class Error(val message: String) : PortForwardingResult()

  data class PortAlreadyForwarded(val portNumber: Int) : Error("Port $portNumber is already forwarded")

  /**
   * The message shows the range as first..last, so port 70000 with range 1..65535 ends in
   * "1..65535".
   */
  data class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) :
    Error("Port $portNumber is out of the range of ports that can be forwarded, $validRange")

  data class CyclicForwardingError(val portNumber: Int) : Error("Forwarding port $portNumber would lead its connections in a circle")

  data class DeclinedByUsers(val portNumber: Int) : Error("The forwarding of port $portNumber was declined")
}
