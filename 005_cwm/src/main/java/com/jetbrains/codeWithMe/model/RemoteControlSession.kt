package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** The session between a host and the client that controls it. */
class RemoteControlSession {
  /** Asks the host to remove the named user from its session. */
  val kickUser: Signal<RdUserId> = Signal()

  /** Asks the controlling client to open a URL of the host in the client's browser. */
  val openUrl: Signal<String> = Signal()

  /** The screens of the controlling client, once it has told them. */
  val graphicsDevices: IProperty<List<RemoteGraphicsDeviceModel>?> = Property(null)

  /** How the controlling client draws text, once it has told it. */
  val textRenderingProperties: IProperty<RemoteTextRenderingProperties?> = Property(null)

  /** Measures of fonts that the client takes after it told its text rendering properties. */
  val additionalFontMetrics: Signal<List<FontMetrics>> = Signal()
}

/** One screen of the controlling client: its id, its bounds and its scale. */
data class RemoteGraphicsDeviceModel(val id: String, val x: Int, val y: Int, val width: Int, val height: Int, val scale: Double)

/** What the controlling client shares with the host it controls: the session between them, once it is there. */
class RemoteControlModel {
  val session: IProperty<RemoteControlSession?> = Property(null)
}
