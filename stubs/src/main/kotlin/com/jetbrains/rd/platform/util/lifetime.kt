// Stand-in for the rd platform's project lifetime: a lifetime that ends when the project is disposed.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** The lifetime of the project: it ends when the project is disposed. */
val Project.lifetime: Lifetime get() = getService(ProjectLifetime::class.java).definition

@Service
internal class ProjectLifetime : Disposable {
  val definition = LifetimeDefinition()

  override fun dispose() = definition.terminate()
}
