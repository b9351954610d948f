// Stand-in for the IDE platform's project ids: each project gets one id, kept with the project, the first time it is asked for.
package com.intellij.platform.project

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import java.util.UUID

data class ProjectId(val value: String)

private val PROJECT_ID = Key.create<ProjectId>("ProjectId")

fun Project.projectId(): ProjectId = synchronized(this) {
  getUserData(PROJECT_ID) ?: ProjectId(UUID.randomUUID().toString()).also { putUserData(PROJECT_ID, it) }
}
