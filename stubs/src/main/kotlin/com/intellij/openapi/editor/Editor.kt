// Stand-in for the IDE platform's text editor: a document shown with a caret and a selection; the callers keep user data on it.
package com.intellij.openapi.editor

import com.intellij.openapi.util.UserDataHolder
import javax.swing.JComponent

interface Editor : UserDataHolder {
  val document: Document
  val caretModel: CaretModel
  val selectionModel: SelectionModel

  /** The component that shows the document. */
  val contentComponent: JComponent

  fun visualToLogicalPosition(position: VisualPosition): LogicalPosition

  /** Whether the editor was released and shows nothing any more. */
  val isDisposed: Boolean
}

/** The caret of an editor. */
interface CaretModel {
  /** The offset in the document that the caret stands at. */
  var offset: Int
}

/** The selected range of an editor's document. */
interface SelectionModel {
  val selectionStart: Int
  val selectionEnd: Int

  fun setSelection(startOffset: Int, endOffset: Int)
}
