// Stand-in for the IDE platform's document: a text split into lines.
package com.intellij.openapi.editor

interface Document {
  val charsSequence: CharSequence
  val textLength: Int
  val lineCount: Int

  fun getLineStartOffset(line: Int): Int

  /** The offset where line [line] ends, before its line break. */
  fun getLineEndOffset(line: Int): Int

  fun setReadOnly(isReadOnly: Boolean)
}
