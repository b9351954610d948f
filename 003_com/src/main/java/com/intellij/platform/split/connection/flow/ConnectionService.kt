package com.intellij.platform.split.connection.flow

import com.intellij.platform.split.connection.state2.flow.frames.Frame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The flow service of a connection: its items wait in [channel] until [startObservers] reports them over the
 * connection's frames, and [stateFlow] tells whether the connection is up.
 */
internal class ConnectionService {
  private val items = Channel<ConnectionItem>(Channel.UNLIMITED)
  private val state = MutableStateFlow(true)

  fun channel(): ReceiveChannel<ConnectionItem> = items

  /** The item [id] has been taken from the channel; nothing in this source keeps items beyond it. */
  fun handle(id: Int) {}

  fun stateFlow(): StateFlow<Boolean> = state
}

/** One item of a connection's flow: its [id] and the frame that reports it. */
internal class ConnectionItem(private val id: Int, private val payload: Frame) {
  fun id(): Int = id

  fun payload(): Frame = payload
}

/** Reports [service]'s items over [config] as they come. */
internal suspend fun CoroutineScope.runChannelDrain(service: ConnectionService, config: ConnectionConfig) {
  ChannelDrainLambda(service, config).invoke(this)
}

/** Waits until [service]'s connection is up. */
internal suspend fun CoroutineScope.runStatusObserver(service: ConnectionService) {
  FirstValueLambda(service).invoke(this)
}
