package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BePopupPosition
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rdserver.editors.BackendEditorHost
import java.awt.Dimension
import javax.swing.SwingUtilities

/** Where the client of a session places what the host shows by a point. */
object BeBackendContextProvider {
  /** By the editor that holds [point]'s component, when that editor is shown to the client; else the client's own choice (null). */
  fun getPointContext(session: ClientAppSession, point: RelativePoint, position: BePopupPosition?): BePopupPositionContext? {
    val editorComponent = SwingUtilities.getAncestorOfClass(EditorComponentImpl::class.java, point.originalComponent) as? EditorComponentImpl
    val textControlId = editorComponent?.let { BackendEditorHost.textControlIdForSession(it.editor, session) } ?: return null
    return BePopupPositionEditorContext(textControlId, position)
  }

  /** As above, for a popup of [contentSize]: the client chooses the side of the point that it has room on. */
  fun getPointContext(session: ClientAppSession, point: RelativePoint, contentSize: Dimension): BePopupPositionContext? =
    getPointContext(session, point, null as BePopupPosition?)
}
