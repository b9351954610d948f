package com.intellij.cwm.session.connection

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.connection.ConnectionManager

/** Finds the services of a project's shared session. */
object ProjectServices {
  val serviceLocator: ServiceLocator = ServiceLocator()

  class ServiceLocator {
    fun locate(project: Project): ProjectConnectionServices = project.service()
  }
}

/** The connection services of a project's shared session. */
interface ProjectConnectionServices {
  fun getConnectionManager(): ConnectionManager
}
