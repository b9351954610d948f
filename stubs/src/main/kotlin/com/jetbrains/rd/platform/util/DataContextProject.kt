// Stand-in for the rd platform's data context helpers: the project of the place that a data context describes.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project

val DataContext.project: Project? get() = getData(CommonDataKeys.PROJECT)

@JvmName("projectOf")
fun DataContext.getProject(): Project? = project
