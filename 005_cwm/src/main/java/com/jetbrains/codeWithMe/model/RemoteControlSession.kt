package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** The session between a host and the client that controls it. */
class RemoteControlSession {
  /** Asks the host to remove the named user from its session. */
  val kickUser: Signal<RdUserId> = Signal()
}

/** What the controlling client shares with the host it controls: the session between them, once it is there. */
class RemoteControlModel {
  val session: IProperty<RemoteControlSession?> = Property(null)
}
