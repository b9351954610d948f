// Stand-in for the IDE platform's delete provider of modules (as a type only: the stand-in's projects have no modules).
package com.intellij.openapi.roots.ui.configuration.actions

import com.intellij.ide.DeleteProvider

class ModuleDeleteProvider private constructor() : DeleteProvider {
  companion object {
    private val instance = ModuleDeleteProvider()

    @JvmStatic
    fun getInstance(): ModuleDeleteProvider = instance
  }
}
