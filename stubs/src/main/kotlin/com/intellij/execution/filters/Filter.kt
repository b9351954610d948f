// Stand-in for the IDE platform's console filter: finds the parts of a console line to highlight or link.
package com.intellij.execution.filters

import com.intellij.openapi.editor.markup.TextAttributes

interface Filter {
  /** The parts of [line] to highlight; [entireLength] is the offset in the whole text where [line] ends. */
  fun applyFilter(line: String, entireLength: Int): Result?

  class Result(val resultItems: List<ResultItem>)

  open class ResultItem(
    val highlightStartOffset: Int,
    val highlightEndOffset: Int,
    val hyperlinkInfo: HyperlinkInfo?,
    val highlightAttributes: TextAttributes? = null,
    val followedHyperlinkAttributes: TextAttributes? = null,
  )
}
