// Stand-in for the IDE platform's code insight colour keys: the keys of links in the editor and console.
package com.intellij.openapi.editor.colors

object CodeInsightColors {
  @JvmField
  val HYPERLINK_ATTRIBUTES: TextAttributesKey = TextAttributesKey("HYPERLINK_ATTRIBUTES")

  @JvmField
  val FOLLOWED_HYPERLINK_ATTRIBUTES: TextAttributesKey = TextAttributesKey("FOLLOWED_HYPERLINK_ATTRIBUTES")
}
