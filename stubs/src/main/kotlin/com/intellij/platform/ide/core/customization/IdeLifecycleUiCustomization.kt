// Stand-in for the IDE platform's customization of the UI around the application's lifecycle: a product's
// plug-in may override the application service to keep the application from asking before it exits.
package com.intellij.platform.ide.core.customization

import com.intellij.openapi.application.ApplicationManager

open class IdeLifecycleUiCustomization {
  /** Whether the application may ask the user to confirm that it exits. */
  open val canShowExitConfirmation: Boolean
    get() = true

  companion object {
    @JvmStatic
    fun getInstance(): IdeLifecycleUiCustomization =
      ApplicationManager.getApplication().getService(IdeLifecycleUiCustomization::class.java)
  }
}
