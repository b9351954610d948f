// Stand-in for JCEF's handler of a page's queries: it takes a query (and answers it through the callback) or leaves it to the
// next handler, and is told when a query that it took is cancelled.
package org.cef.handler

import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.callback.CefQueryCallback

interface CefMessageRouterHandler {
  fun onQuery(browser: CefBrowser, frame: CefFrame?, queryId: Long, request: String, persistent: Boolean, callback: CefQueryCallback): Boolean

  fun onQueryCanceled(browser: CefBrowser, frame: CefFrame?, queryId: Long)
}
