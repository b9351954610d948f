package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.Property

/** What the host tells a client of a project beside its files: the path of the project's folder on the host. */
class ProjectExtrasModel {
  val basePath: Property<String?> = Property(null)
}

val Solution.projectExtrasModel: ProjectExtrasModel
  get() = getOrCreateExtension(ProjectExtrasModel::class) { ProjectExtrasModel() }
