/*
 * Contract for a suspending connection to a URI under a parent lifetime, optionally reporting
 * progress; the result may be null.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.d.J
import com.intellij.remoteDev.connection.JetBrainsClientDownloadInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import java.net.URI

interface ClientConnector {
  /**
   * An implementation may have no client download details to offer.
   */
  val downloadInfo: JetBrainsClientDownloadInfo?
  suspend fun connect(url: URI, parentLifetime: Lifetime, progressWindow: ConnectionProgressWindow?): J?
}
