// Stand-in for the IDE platform's extended editor and its gutter, a component beside the editor's text.
package com.intellij.openapi.editor.ex

import com.intellij.openapi.editor.Editor
import javax.swing.JComponent

interface EditorEx : Editor

abstract class EditorGutterComponentEx : JComponent() {
  abstract val editor: EditorEx
}
