// Stand-in for JCEF's browser: a browser known by its identifier.
package org.cef.browser

interface CefBrowser {
  val identifier: Int
}
