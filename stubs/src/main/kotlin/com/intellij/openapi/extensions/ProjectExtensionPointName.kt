// Stand-in for the IDE platform's project extension points: the extensions that a project holds under a name.
package com.intellij.openapi.extensions

import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.project.Project

class ProjectExtensionPointName<T : Any>(val name: String) {
  fun getExtensions(project: Project): List<T> = (project as ComponentManagerImpl).extensions(name)
}
