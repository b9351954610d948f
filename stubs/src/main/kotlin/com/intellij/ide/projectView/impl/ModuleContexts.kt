// Stand-in for the IDE platform's module nodes of a project view: the group of modules under a path, the module that a node's
// value stands for, and the name of the unloaded module whose content root a folder is.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

class ModuleGroup(val groupPath: List<String>) {
  companion object {
    val ARRAY_DATA_KEY: DataKey<Array<ModuleGroup>> = DataKey.create("moduleGroup.array")
  }
}

/** The module that the node value [value] stands for, or null when it stands for none. */
fun moduleContext(project: Project, value: Any?): Module? = value as? Module

fun moduleContexts(project: Project, values: Array<out Any>): List<Module> = values.mapNotNull { moduleContext(project, it) }

object ProjectRootsUtil {
  /** The name of the unloaded module whose content root is [file]; the stand-in's projects unload no module. */
  @JvmStatic
  fun findUnloadedModuleByContentRoot(file: VirtualFile, project: Project): String? = null
}
