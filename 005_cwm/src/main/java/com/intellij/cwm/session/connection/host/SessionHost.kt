package com.intellij.cwm.session.connection.host

import com.intellij.cwm.session.connection.SessionEntity
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** Holds the shared session of a project. */
interface SessionHost {
  fun getSession(): SessionEntity
}

/** The session host of [project]: its project service. */
fun getSessionHost(project: Project): SessionHost = project.service()
