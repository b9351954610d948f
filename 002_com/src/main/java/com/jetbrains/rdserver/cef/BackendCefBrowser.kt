package com.jetbrains.rdserver.cef

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdCefBrowserModel
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import com.jetbrains.rd.ide.model.RdCefQuerySuccess
import com.jetbrains.rd.ide.model.cefBrowsersModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CompletableDeferred
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.callback.CefQueryCallback

internal val LOG: Logger = Logger.getInstance(BackendCefMessageRouter::class.java)

/**
 * A browser of the host that the client of [session] shows while [lifetime] lives: the queries of its page's JavaScript come
 * from the client and are answered by the handlers of its [messageRouter].
 */
class BackendCefBrowser(session: ClientAppSession, override val identifier: Int, lifetime: Lifetime) : CefBrowser {
  val messageRouter: BackendCefMessageRouter = BackendCefMessageRouter(null)

  init {
    val model = RdCefBrowserModel()
    model.query.set { query: RdCefQuery -> messageRouter.handleQuery(this, query) }
    val browsers = session.protocol.cefBrowsersModel.browsers
    browsers[identifier] = model
    lifetime.onTermination {
      browsers.remove(identifier)
      messageRouter.cancelPending(this, null)
    }
  }

  companion object {
    // steers only the obfuscator's branches of its callers; nothing sets it
    private var timestamps: Array<*>? = null

    @JvmStatic
    fun timestamps(): Array<*>? = timestamps
  }
}

/** A query cancelled on the host, with the reason. */
class OurCancellationException(message: String) : Exception(message)

/** The answer to a query of [browser]'s page, awaited by the router. */
class CompletableCefQueryCallback(val browser: CefBrowser) : CefQueryCallback {
  private val response = CompletableDeferred<RdCefQueryResponse>()

  override fun success(response: String) {
    this.response.complete(RdCefQuerySuccess(response))
  }

  override fun failure(errorCode: Int, errorMessage: String) {
    response.complete(RdCefQueryFailure(errorCode, errorMessage))
  }

  /** Ends the query unanswered: its awaiting fails with [OurCancellationException]. */
  fun cancel(message: String) {
    response.completeExceptionally(OurCancellationException(message))
  }

  suspend fun await(): RdCefQueryResponse = response.await()
}

/** The frame that a client's query comes from. */
fun fromModel(frame: RdCefFrame?): CefFrame? = frame?.let {
  object : CefFrame {
    override val identifier: String get() = it.identifier
    override val name: String? get() = it.name
    override val url: String? get() = it.url
  }
}
