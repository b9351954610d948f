// Stand-in for the rd platform's lifetime of a project: it ends when the project is disposed.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** The lifetime of this project: it ends when the project is disposed. */
val Project.lifetime: Lifetime get() = getService(ProjectLifetime::class.java).lifetime

@Service(Service.Level.PROJECT)
internal class ProjectLifetime : Disposable {
  val lifetime = LifetimeDefinition()

  override fun dispose() {
    lifetime.terminate()
  }
}
