// Stand-in for the IDE platform's document: a text kept in memory; "\r\n" and "\r" break lines only if [acceptSlashR].
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document

class DocumentImpl(text: CharSequence, private val acceptSlashR: Boolean) : Document {
  private val text: String = text.toString()
  private var readOnly = false

  // the offset each line starts at
  private val lineStarts: IntArray = buildList {
    add(0)
    var i = 0
    while (i < this@DocumentImpl.text.length) {
      val c = this@DocumentImpl.text[i]
      if (c == '\n') add(i + 1)
      else if (acceptSlashR && c == '\r') {
        if (i + 1 < this@DocumentImpl.text.length && this@DocumentImpl.text[i + 1] == '\n') i++
        add(i + 1)
      }
      i++
    }
  }.toIntArray()

  override val charsSequence: CharSequence get() = text
  override val textLength: Int get() = text.length
  override val lineCount: Int get() = if (text.isEmpty()) 1 else lineStarts.size

  override fun getLineStartOffset(line: Int): Int = lineStarts[line]

  override fun getLineEndOffset(line: Int): Int {
    if (line + 1 >= lineStarts.size) return text.length
    var end = lineStarts[line + 1] - 1
    if (acceptSlashR && text[end] == '\n' && end > lineStarts[line] && text[end - 1] == '\r') end--
    return end
  }

  /**
   * The flag is only stored and nothing here reads it, unlike the platform's document, where a
   * read-only document refuses edits.
   */
  override fun setReadOnly(isReadOnly: Boolean) {
    readOnly = isReadOnly
  }
}
