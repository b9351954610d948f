// Stand-in for the IDE platform's heavy console filter: a filter that also works over the whole document, off the line.
package com.intellij.execution.filters

import com.intellij.openapi.editor.Document

interface FilterMixin {
  fun shouldRunHeavy(): Boolean

  /** Tells [consumer] the results found in [copiedFragment] from [startOffset] (its line [startLineNumber]) on. */
  fun applyHeavyFilter(copiedFragment: Document, startOffset: Int, startLineNumber: Int, consumer: (Filter.Result) -> Unit)
}
