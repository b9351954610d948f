package com.jetbrains.rdserver.session

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl

/** Binds a remote client's session to a project: starts the client's session in it, kept while [bind]'s lifetime lives. */
internal object SessionProjectBinder {
  fun bind(session: RemoteAppSessionImpl, lifetime: LifetimeDefinition, project: Project) {
    session.getUserData(projectSessionStartsKey)?.start(project, lifetime)
  }
}
