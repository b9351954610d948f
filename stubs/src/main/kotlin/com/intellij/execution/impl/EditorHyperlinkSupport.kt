// Stand-in for the IDE platform's console hyperlink support: the text of a document line as the filters see it.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Document

object EditorHyperlinkSupport {
  /** The text of line [lineNumber] of [document], with its line break if [includeEol] and the line has one. */
  @JvmStatic
  fun getLineText(document: Document, lineNumber: Int, includeEol: Boolean): String {
    val start = document.getLineStartOffset(lineNumber)
    var end = document.getLineEndOffset(lineNumber)
    if (includeEol && end < document.textLength) end++
    return document.charsSequence.subSequence(start, end).toString()
  }
}
