/*
 * Supplies the status bar for an action by building a backend mock status bar from a timestamp
 * model that carries an optional file editor id. When the data is requested, the id is resolved to
 * an editor through the session's editor host and paired with the session's project.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.wm.StatusBar
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.ide.model.StatusBarTimestampModel
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost

class StatusBarTimestamp(
  private val session: ClientProjectSession,
  fileEditorId: RdFileEditorId?
) : ActionTimestamp<StatusBarTimestampModel>(NAME, StatusBarTimestampModel(fileEditorId)) {

  companion object {
    /**
     * The key reuses the name of the platform status bar data key, which ties this timestamp to
     * that key.
     */
    val NAME = ActionTimestampKey<StatusBarTimestamp, StatusBarTimestampModel>(PlatformDataKeys.STATUS_BAR.name)
  }

  override fun getData(): StatusBar? {
        // No editor is resolved while a tag is set
        val fileEditor: FileEditor? = if (ProjectTimestamp.getTag() != null)
          null
        else
          model.fileEditorId?.let { BackendFileEditorHost.getInstance(session).getEditor(it) }
        // A status bar is returned even when no editor was resolved, so this method never yields
        // null.
        return BackendMockStatusBar(session.project, fileEditor)
    }

}
