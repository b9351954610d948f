// Stand-in for the IDE platform's font family service: the font of a family in a style and size (the sub-families are
// not told apart; the JDK's fonts are).
package com.intellij.openapi.editor.impl

import java.awt.Font

object FontFamilyService {
  @JvmStatic
  fun getFont(family: String, regularSubFamily: String?, boldSubFamily: String?, style: Int, size: Float): Font =
    Font(family, style, 1).deriveFont(size)
}
