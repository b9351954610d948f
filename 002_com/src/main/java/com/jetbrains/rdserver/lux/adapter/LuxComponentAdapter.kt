package com.jetbrains.rdserver.lux.adapter

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Disposer
import java.awt.Window

/** The host's side of a [window] that the client of [session] sees streamed; the session is null once the client has gone. */
class LuxComponentAdapter(val window: Window, val session: ClientAppSession?) {
  val disposable: Disposable = Disposer.newDisposable()

  /** The draw operations recorded since the last flush: none, as nothing in this source records the window's drawing. */
  fun drawOperationsCollected(): Int = 0

  fun isBound(): Boolean = session != null

  /** Sends the recorded drawing to the client: there is none to send. */
  fun flush() {}
}
