package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

/** The language plug-ins that host and client keep in step, by plug-in id. */
class LanguagePluginsSyncModel {
  /** The host asks the client whether it has a plug-in installed. */
  val isPluginInstalledOnClient: RdCall<String, Boolean> = RdCall()

  /** The client asks the host whether it has a plug-in installed. */
  val isPluginInstalledOnBackend: RdCall<String, Boolean> = RdCall()

  /** The host tells the client that installing a plug-in on the host is done with. */
  val installOnBackendFinished: Signal<String> = Signal()

  /** The host tells the client that uninstalling a plug-in on the host is done with. */
  val uninstallOnBackendFinished: Signal<String> = Signal()
}

val IProtocol.languagePluginsSyncModel: LanguagePluginsSyncModel
  get() = getOrCreateExtension(LanguagePluginsSyncModel::class) { LanguagePluginsSyncModel() }
