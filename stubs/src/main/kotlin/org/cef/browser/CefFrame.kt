// Stand-in for JCEF's frame of a browser's page: its identifier, name and address.
package org.cef.browser

interface CefFrame {
  val identifier: String
  val name: String?
  val url: String?
}
