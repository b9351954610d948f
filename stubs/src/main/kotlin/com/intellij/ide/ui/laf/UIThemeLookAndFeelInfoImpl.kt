// Stand-in for the IDE platform's look and feel made from a UI theme; it may name the editor colour
// scheme that goes with it.
package com.intellij.ide.ui.laf

import com.intellij.ide.ui.UITheme

open class UIThemeLookAndFeelInfoImpl(theme: UITheme) {
  open fun getEditorSchemeId(): String? = null
}
