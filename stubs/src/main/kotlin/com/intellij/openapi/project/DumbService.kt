// Stand-in for the IDE platform's dumb mode (a project while its indexes are built): the stand-in builds no indexes, so a
// project is never dumb and every action is usable.
package com.intellij.openapi.project

class DumbService private constructor() {
  @Suppress("UNUSED_PARAMETER")
  fun isUsableInCurrentContext(action: Any): Boolean = true

  companion object {
    private val instance = DumbService()

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getInstance(project: Project): DumbService = instance
  }
}
