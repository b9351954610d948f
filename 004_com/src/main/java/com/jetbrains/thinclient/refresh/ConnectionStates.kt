package com.jetbrains.thinclient.refresh

/** The states that the client's connection to its host is put in from the client's side. */
enum class ConnectionStates {
  /** The connection is over: the session with the host has ended. */
  DISCONNECTED
}
