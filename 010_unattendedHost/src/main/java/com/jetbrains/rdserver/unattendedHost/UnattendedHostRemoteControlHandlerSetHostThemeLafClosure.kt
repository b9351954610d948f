package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.ui.UITheme
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfoImpl
import com.intellij.openapi.editor.colors.EditorColorsScheme

/**
 * Reports the name of the scheme given at creation as the editor scheme id of this LaF.
 */
class UnattendedHostRemoteControlHandlerSetHostThemeLafClosure internal constructor(theme: UITheme, private val colorScheme: EditorColorsScheme?): UIThemeLookAndFeelInfoImpl(theme) {
  override fun getEditorSchemeId(): String? {
    return colorScheme?.name
  }
}
