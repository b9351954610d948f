package com.jetbrains.thinclient.sshAgentProxy

/** The agent that the user chose for the host's SSH requests; for a specified key, the key file that the user named or, if none, the one found. */
data class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var filePath: String? = null,
  var autodetectedKeyPath: String? = null,
) {
  /** The key file: the named one, else the one found. */
  val resolvedKeyPath: String
    get() = filePath?.takeIf { it.isNotBlank() } ?: autodetectedKeyPath.orEmpty()
}
