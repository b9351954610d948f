// Stand-in for the client platform's backend of a project: the protocol over which the client shares
// the project's models with the host.
package com.jetbrains.rdclient.services

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol

@Service(Service.Level.PROJECT)
class IdeBackend {
  val protocol: IProtocol = Protocol()

  companion object {
    @JvmStatic
    fun getInstance(project: Project): IdeBackend = project.getService(IdeBackend::class.java)
  }
}
