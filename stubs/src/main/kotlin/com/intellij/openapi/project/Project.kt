// Stand-in for the IDE platform's projects: a project is a container of project services over a
// folder; opening one runs the project activities that plugin.xml registers.
package com.intellij.openapi.project

import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.ex.ProjectManagerEx
import com.intellij.openapi.project.impl.DefaultProjectListener
import com.intellij.openapi.startup.ProjectActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

interface Project : ComponentManager {
  val basePath: String?
}

class ProjectImpl(private val application: ApplicationImpl, val path: Path) :
  ComponentManagerImpl(application.descriptors, "com.intellij.projectService", { it.projectListeners }), Project {
  override val basePath: String get() = path.toString()

  override fun constructorArguments(scope: CoroutineScope): List<Any> = listOf(this, application, scope)
}

/** The default project: a project of no folder, that holds the settings of projects not opened yet. */
class DefaultProjectImpl(private val application: ApplicationImpl) :
  ComponentManagerImpl(application.descriptors, "com.intellij.projectService", { it.projectListeners }), Project {
  override val basePath: String? get() = null

  override fun constructorArguments(scope: CoroutineScope): List<Any> = listOf(this, application, scope)
}

abstract class ProjectManager {
  /** Opens the project in the folder [filePath], creating the folder if it isn't there. */
  abstract fun loadAndOpenProject(filePath: String): Project?

  abstract val openProjects: Array<Project>

  /** The default project, created the first time it is asked for. */
  abstract val defaultProject: Project

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = ApplicationManager.getApplication().getService(ProjectManager::class.java)

    /** The project manager if the application has created it already, else null. */
    @JvmStatic
    fun getInstanceIfCreated(): ProjectManager? =
      (ApplicationManager.getApplication() as ComponentManagerImpl).getServiceIfCreated(ProjectManager::class.java)
  }
}

class ProjectManagerImpl(private val application: ApplicationImpl) : ProjectManagerEx() {
  private val projects = CopyOnWriteArrayList<Project>()

  override val openProjects: Array<Project> get() = projects.toTypedArray()

  override val defaultProject: Project by lazy {
    DefaultProjectImpl(application).also { application.messageBus.syncPublisher(DefaultProjectListener.TOPIC).defaultProjectImplCreated(it) }
  }

  override fun loadAndOpenProject(filePath: String): Project {
    val path = Path.of(filePath).toAbsolutePath().normalize()
    projects.firstOrNull { it.basePath == path.toString() }?.let { return it }
    Files.createDirectories(path)
    val project = ProjectImpl(application, path)
    projects.add(project)
    for (activity in application.extensions<ProjectActivity>("com.intellij.postStartupActivity")) {
      project.coroutineScope.launch {
        try {
          activity.execute(project)
        }
        catch (e: Throwable) {
          LOG.error("project activity ${activity.javaClass.name} failed", e)
        }
      }
    }
    return project
  }

  private companion object {
    val LOG = Logger.getInstance(ProjectManagerImpl::class.java)
  }
}
