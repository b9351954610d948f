// Stand-in for the IDE platform's editor: [document] with a caret at an offset. Nothing releases the stand-in's editors.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.UserDataHolderBase

class EditorImpl(override val document: Document) : UserDataHolderBase(), Editor {
  override val caretModel: CaretModel = object : CaretModel {
    override var offset: Int = 0
  }

  override val isDisposed: Boolean get() = false
}
