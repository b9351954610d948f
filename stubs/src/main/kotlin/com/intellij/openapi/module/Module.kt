// Stand-in for the IDE platform's modules: the parts of a project that its build knows, with the file of each; the
// project's module manager; the module of a PSI element; unloaded modules. The stand-in's projects are plain folders and
// have no modules, so none is found and none is unloaded.
package com.intellij.openapi.module

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

interface Module {
  val name: String
  val moduleFilePath: String
}

/** A module that the project knows but has not loaded. */
interface UnloadedModuleDescription {
  val name: String
}

@Service
class ModuleManager(private val project: Project) {
  val modules: Array<Module> get() = emptyArray()

  /** The unloaded module named [moduleName], or null when the project has none of that name. */
  fun getUnloadedModuleDescription(moduleName: String): UnloadedModuleDescription? = null

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ModuleManager = project.getService(ModuleManager::class.java)
  }
}

/** Groups the project's modules for a view. */
class ModuleGrouper private constructor(private val project: Project) {
  val allModules: List<Module> get() = ModuleManager.getInstance(project).modules.toList()

  companion object {
    @JvmStatic
    fun instanceFor(project: Project): ModuleGrouper = ModuleGrouper(project)
  }
}

object ModuleUtilCore {
  /** The module whose content holds [element], or null when none does. */
  @JvmStatic
  fun findModuleForPsiElement(element: PsiElement): Module? = null
}
