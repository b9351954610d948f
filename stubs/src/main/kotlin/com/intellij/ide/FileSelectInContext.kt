// Stand-in for the IDE platform's "select in" context of one file of a project.
package com.intellij.ide

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

open class FileSelectInContext(override val project: Project, override val virtualFile: VirtualFile) : SelectInContext
