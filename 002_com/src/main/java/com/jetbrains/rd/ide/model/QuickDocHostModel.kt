package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

/** A client's request for the quick documentation at [offset] of the text control [editorId]. */
data class SessionRequest(val editorId: TextControlId, val offset: Int)

/** The documentation of one element: where it is ([locationText], [locationIcon]) and its description in HTML. */
class QuickDocElementInfo(val locationText: String?, val locationIcon: IconModel?, val descriptionHtml: String?)

/** A quick documentation that the host opened for a client: the element it started at, and the elements its links lead to. */
class QuickDocSession(val initialInfo: QuickDocElementInfo) {
  /** Asked by the client for the element that a link of the documentation leads to. */
  val fetchInfoByLink: RdCall<String, QuickDocElementInfo> = RdCall()
}

/** The host's quick documentation as a client reaches it in one shared project. */
class QuickDocHostModel {
  /** Asked by the client to open a quick documentation at an offset of an editor; null where there is nothing to document. */
  val startQuickDocSession: RdCall<SessionRequest, QuickDocSession?> = RdCall()
}

val Solution.quickDocHostModel: QuickDocHostModel
  get() = getOrCreateExtension(QuickDocHostModel::class) { QuickDocHostModel() }
