package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.ViewableMap

/** A frame of the page that a client's browser view shows. */
data class RdCefFrame(val identifier: String, val name: String?, val url: String?)

/** A query that the page's JavaScript sends, from the frame [frame]. */
data class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame?)

sealed class RdCefQueryResponse

data class RdCefQuerySuccess(val response: String) : RdCefQueryResponse()

data class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()

/** One browser of the host that a client shows. */
class RdCefBrowserModel {
  /** Asked by the client: the answer to a query of the page's JavaScript. */
  val query: RdCall<RdCefQuery, RdCefQueryResponse> = RdCall()
}

/** The host's browsers that a client shows, by identifier. */
class CefBrowsersModel {
  val browsers: ViewableMap<Int, RdCefBrowserModel> = ViewableMap()
}

val IProtocol.cefBrowsersModel: CefBrowsersModel
  get() = getOrCreateExtension(CefBrowsersModel::class) { CefBrowsersModel() }
