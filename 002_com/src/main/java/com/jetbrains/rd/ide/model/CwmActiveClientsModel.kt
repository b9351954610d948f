package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.ViewableMap

/** The id under which host and client name one document that the host keeps in step with the client. */
data class RdDocumentId(val value: Int)

/** The clients that work in a shared project, each with the document it works on, as the host tells its client. */
class CwmActiveClientsModel {
  /** By the client's id, the document that the client works on; a client that works on none is not here. */
  val activeClients: ViewableMap<String, RdDocumentId> = ViewableMap()
}

val Solution.cwmActiveClientsModel: CwmActiveClientsModel
  get() = getOrCreateExtension(CwmActiveClientsModel::class) { CwmActiveClientsModel() }
