// Stand-in for JCEF's answer to a page's query: a response, or a failure with its code and message.
package org.cef.callback

interface CefQueryCallback {
  fun success(response: String)
  fun failure(errorCode: Int, errorMessage: String)
}
