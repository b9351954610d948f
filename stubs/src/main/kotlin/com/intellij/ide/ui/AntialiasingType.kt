// Stand-in for the IDE platform's text antialiasing choice: the hint that the UI or the editor draws text with, as
// UISettings holds it.
package com.intellij.ide.ui

object AntialiasingType {
  /** The text antialiasing hint of the editor ([inEditor]) or of the rest of the UI. */
  @JvmStatic
  fun getKeyForCurrentScope(inEditor: Boolean): Any? = if (inEditor) UISettings.editorAntialiasingHint else UISettings.ideAntialiasingHint
}
