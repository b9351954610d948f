package com.jetbrains.rdserver.cef

import com.intellij.openapi.application.HostApplicationTest
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.cefBrowsersModel
import kotlinx.coroutines.runBlocking
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.callback.CefQueryCallback
import org.cef.handler.CefMessageRouterHandler
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.CopyOnWriteArrayList

class BackendCefMessageRouterTest : HostApplicationTest() {
  @Test
  fun `a client's query of a host browser's page fails while the router's flag is at its default, and no handler is asked`() = runBlocking {
    val protocol = Protocol()
    val browser = BackendCefBrowser(connectClient("guest", protocol = protocol), 7, clientLifetime)
    val asked = CopyOnWriteArrayList<String>()
    val handler = object : CefMessageRouterHandler {
      override fun onQuery(browser: CefBrowser, frame: CefFrame?, queryId: Long, request: String, persistent: Boolean, callback: CefQueryCallback): Boolean {
        asked.add(request)
        callback.success("pong")
        return true
      }

      override fun onQueryCanceled(browser: CefBrowser, frame: CefFrame?, queryId: Long) {}
    }
    assertTrue(browser.messageRouter.addHandler(handler, true))

    val query = RdCefQuery(1, "ping", false, RdCefFrame("main", null, "https://localhost/"))
    assertEquals(RdCefQueryFailure(-1, null), protocol.cefBrowsersModel.browsers.getValue(7).query.startSuspending(query))
    assertEquals(emptyList<String>(), asked)
    assertFalse(browser.messageRouter.removeHandler(handler), "the handler was never added")

    // the browser leaves the client's model with its lifetime
    clientLifetime.terminate()
    assertFalse(protocol.cefBrowsersModel.browsers.containsKey(7))
  }
}
