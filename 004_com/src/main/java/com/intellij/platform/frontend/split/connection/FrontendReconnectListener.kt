/*
 * Pairs a store step, which captures a value of type T from a project, with an apply step that
 * takes that value back for a project.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
interface FrontendReconnectListener<T> {
  fun storeData(project: Project): T
  fun applyData(project: Project, data: T)

  companion object {
    // The star projection lets listeners with different data types share this point, so each
    // listener must be given back its own stored value.
    val EP_NAME: ExtensionPointName<FrontendReconnectListener<*>> = ExtensionPointName("")
  }
}
