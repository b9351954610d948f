// Stand-in for the rd platform's glue that names a project on the protocol: a project's id is its folder.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

val Project.rdProjectId: RdProjectId
  get() = RdProjectId(basePath.orEmpty())
