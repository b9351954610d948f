// Stand-in for the IDE platform's simple data contexts: a context that hands out only the values it was made with.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.project.Project

object SimpleDataContext {
  /** A context that holds [project] and nothing else. */
  @JvmStatic
  fun getProjectContext(project: Project?): DataContext = object : DataContext {
    @Suppress("UNCHECKED_CAST")
    override fun <T> getData(key: DataKey<T>): T? = if (key.`is`(CommonDataKeys.PROJECT.name)) project as T? else null
  }
}
