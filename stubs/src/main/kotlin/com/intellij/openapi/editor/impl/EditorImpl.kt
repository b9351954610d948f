// Stand-in for the IDE platform's editor: [document] with a caret at an offset, shown on its component in a scroll pane.
// Nothing releases the stand-in's editors.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.SelectionModel
import com.intellij.openapi.editor.VisualPosition
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.util.UserDataHolderBase
import java.awt.BorderLayout
import java.awt.Point
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JScrollPane

class EditorImpl(override val document: Document) : UserDataHolderBase(), EditorEx {
  override val caretModel: CaretModel = object : CaretModel {
    override var offset: Int = 0
  }

  override val selectionModel: SelectionModel = object : SelectionModel {
    override var selectionStart: Int = 0
    override var selectionEnd: Int = 0

    override fun setSelection(startOffset: Int, endOffset: Int) {
      selectionStart = startOffset
      selectionEnd = endOffset
    }
  }

  override val isDisposed: Boolean get() = false

  var editorKind: EditorKind = EditorKind.MAIN_EDITOR

  override val contentComponent: EditorComponentImpl = EditorComponentImpl(this)
  val scrollPane: JScrollPane = JScrollPane(contentComponent)

  /** The editor's whole component: its scroll pane in a panel. */
  val component: JComponent = JPanel(BorderLayout()).apply { add(scrollPane) }

  @Volatile
  var isPaintingSuppressed: Boolean = false
    private set

  fun suppressPainting(suppress: Boolean) {
    isPaintingSuppressed = suppress
  }

  /** The stand-in folds and wraps nothing: a visual position is the logical one. */
  override fun visualToLogicalPosition(position: VisualPosition): LogicalPosition = LogicalPosition(position.line, position.column, position.leansRight)

  /** The line and column at [point] of the content component, in cells of its font's line height and character width. */
  fun xyToLogicalPosition(point: Point): LogicalPosition {
    val metrics = contentComponent.getFontMetrics(contentComponent.font)
    return LogicalPosition(point.y / metrics.height, point.x / metrics.charWidth(' '))
  }
}
