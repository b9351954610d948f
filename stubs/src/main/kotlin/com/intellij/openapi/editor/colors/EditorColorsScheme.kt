// Stand-in for the IDE platform's editor colour scheme, known by its name.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes

interface EditorColorsScheme {
  val name: String

  /** The editor font that this scheme shows text in. */
  val fontPreferences: FontPreferences

  /** The attributes that this scheme shows text of [key] with, or null if it has none for it. */
  fun getAttributes(key: TextAttributesKey): TextAttributes?

  fun setAttributes(key: TextAttributesKey, attributes: TextAttributes)
}
