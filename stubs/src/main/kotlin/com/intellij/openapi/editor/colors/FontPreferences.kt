// Stand-in for the IDE platform's editor font preferences: the family, its sub-families and the size of a family.
package com.intellij.openapi.editor.colors

class FontPreferences {
  var fontFamily: String = java.awt.Font.MONOSPACED
  var regularSubFamily: String? = null
  var boldSubFamily: String? = null
  private val sizes = java.util.concurrent.ConcurrentHashMap<String, Float>()

  /** The size that [family] is shown in; the default size where none is set. */
  fun getSize2D(family: String): Float = sizes[family] ?: DEFAULT_FONT_SIZE

  fun setSize2D(family: String, size: Float) {
    sizes[family] = size
  }

  companion object {
    const val DEFAULT_FONT_SIZE: Float = 13f
  }
}
