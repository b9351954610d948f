// Stand-in for the rd platform's project ids: each project gets one protocol id, kept with the project, the first time it is asked for.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdProjectId
import java.util.concurrent.atomic.AtomicInteger

private val RD_PROJECT_ID = Key.create<RdProjectId>("RdProjectId")
private val nextId = AtomicInteger()

fun Project.getRdProjectId(): RdProjectId? = getUserData(RD_PROJECT_ID)

fun Project.getOrCreateRdProjectId(): RdProjectId = synchronized(this) {
  getRdProjectId() ?: RdProjectId(nextId.incrementAndGet()).also { putUserData(RD_PROJECT_ID, it) }
}

/** The project's id on the protocol. */
val Project.rdProjectId: RdProjectId
  @JvmName("rdProjectId") get() = getOrCreateRdProjectId()

/** The open project that this id names, or null if none does. */
fun RdProjectId.toProject(): Project? = ProjectManager.getInstance().openProjects.firstOrNull { it.getRdProjectId() == this }
