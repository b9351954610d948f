// Stand-in for the IDE platform's intention previews: none, or an HTML description of the change.
package com.intellij.codeInsight.intention.preview

open class IntentionPreviewInfo {
  class Html(val content: String) : IntentionPreviewInfo()

  companion object {
    @JvmField
    val EMPTY: IntentionPreviewInfo = IntentionPreviewInfo()
  }
}
