// Stand-in for the client platform's rich text helpers: the HTML of a text whose parts carry text attributes.
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  /**
   * The [html] with its attributed parts shown in the colours of the attributes. The stand-in has no colour scheme to take
   * colours from, so every part keeps the look that the HTML gives it.
   */
  fun highlightAttributedParts(html: String): String? = html
}
