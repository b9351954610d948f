// Stand-in for the IDE platform's HTML builders: pieces of HTML, escaped text and elements, put together in order.
package com.intellij.openapi.util.text

open class HtmlChunk private constructor(private val html: String) {
  override fun toString(): String = html

  /** [element] with this piece added inside it. */
  fun wrapWith(element: Element): Element = element.addRaw(html)

  /** An element that wraps what it is given. */
  class Element internal constructor(internal val tag: String, private val inner: String = "") :
    HtmlChunk(if (inner.isEmpty()) "<$tag/>" else "<$tag>$inner</$tag>") {
    /** This element with [raw] HTML added inside it. */
    fun addRaw(raw: String): Element = Element(tag, inner + raw)
  }

  companion object {
    @JvmStatic
    fun text(text: String): HtmlChunk =
      HtmlChunk(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>"))

    @JvmStatic
    fun html(): Element = Element("html")

    @JvmStatic
    fun body(): Element = Element("body")

    @JvmStatic
    fun tag(name: String): Element = Element(name)

    @JvmStatic
    fun raw(html: String): HtmlChunk = HtmlChunk(html)
  }
}

class HtmlBuilder {
  private val html = StringBuilder()

  fun append(text: String): HtmlBuilder = append(HtmlChunk.text(text))

  fun append(chunk: HtmlChunk): HtmlBuilder = apply { html.append(chunk) }

  fun br(): HtmlBuilder = apply { html.append("<br/>") }

  fun wrapWith(element: HtmlChunk.Element): HtmlChunk = HtmlChunk.raw("<${element.tag}>$html</${element.tag}>")

  override fun toString(): String = html.toString()
}
