package com.intellij.platform.split.connection.flow

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel

/** A queue named [name]: [channel] keeps what is sent to it until it is received. */
internal class NamedChannel<T>(val name: String, val channel: Channel<T>) {
  fun sendChannel(): SendChannel<T> = channel
}
