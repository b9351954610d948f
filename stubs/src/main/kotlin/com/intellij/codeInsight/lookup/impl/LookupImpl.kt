// Stand-in for the IDE platform's completion lookup: the items offered at an editor's caret, each with the preview of what
// choosing it would insert.
package com.intellij.codeInsight.lookup.impl

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo

class LookupImpl(val items: List<LookupElement>)

interface LookupElement {
  val lookupString: String

  /** What choosing the item would change; none by default. */
  val preview: IntentionPreviewInfo get() = IntentionPreviewInfo.EMPTY
}
