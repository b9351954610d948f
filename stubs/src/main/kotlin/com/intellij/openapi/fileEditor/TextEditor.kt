// Stand-in for the IDE platform's text file editor: a file editor that shows an editor of a document.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Editor

interface TextEditor : FileEditor {
  val editor: Editor
}
