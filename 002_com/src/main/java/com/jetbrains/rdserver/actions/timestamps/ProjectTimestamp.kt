/*
 * Maps a project id to the current client's Project: the id is stored and sent as a
 * ProjectTimestampModel, and getData looks up the matching project session.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.ProjectTimestampModel
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.client.getProjectSession
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey

class ProjectTimestamp(val projectId: RdProjectId) : ActionTimestamp<ProjectTimestampModel>(NAME, ProjectTimestampModel(projectId)) {
  companion object {
    /**
     * The key reuses the standard PROJECT data key's name.
     */
    val NAME = ActionTimestampKey<ProjectTimestamp, ProjectTimestampModel>(CommonDataKeys.PROJECT.name)

    // steers only the obfuscator's branches of its callers; nothing sets it
    private var tag: Any? = null

    @JvmStatic
    fun getTag(): Any? = tag
  }

  override fun getData(): Project? {
    val session = ClientSessionsUtil.getCurrentSession(application)
    // Yields null when the current client session has no project session for this id.
    val projectSession = session.getProjectSession(projectId) ?: return null
    return projectSession.project
  }
}
