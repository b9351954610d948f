package com.intellij.platform.split.connection

/** The kind of connection that a client has with its host. */
enum class ConnectionType {
  /** The client is the frontend of a host that runs the project: the connection of a host's direct link. */
  SPLIT,
}
