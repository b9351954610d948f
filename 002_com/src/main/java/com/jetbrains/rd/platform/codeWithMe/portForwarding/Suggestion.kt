package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** A suggestion to forward a port of the host, as the actions on it see it. */
interface Suggestion {
  val suggestedHostPort: Int
}
