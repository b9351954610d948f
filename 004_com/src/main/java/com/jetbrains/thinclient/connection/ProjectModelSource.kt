package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rdclient.services.IdeBackend

/** Where the models that the client shares with its host for a project live. */
object ProjectModelSource {
  /** The protocol of [project]'s models. */
  fun modelRoot(project: Project): IProtocol = IdeBackend.getInstance(project).protocol
}
