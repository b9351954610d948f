package com.intellij.platform.split.connection.network.turn.data

/** Where a channel binding of a TURN allocation stands. */
enum class ChannelState {
  /** The ChannelBind request is sent, and the server hasn't accepted it yet. */
  PENDING,

  /** The server has bound the channel to its peer. */
  ACTIVE,
}
