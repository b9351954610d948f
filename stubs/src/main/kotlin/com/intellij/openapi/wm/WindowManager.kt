// Stand-in for the IDE platform's window manager: the frames of the open projects. The host stand-in opens no frame for a
// project, so no project has a status bar.
package com.intellij.openapi.wm

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Window

@Service
class WindowManager {
  /** The status bar of [project]'s frame; null while the project has no frame. */
  fun getStatusBar(project: Project): StatusBar? = null

  /** The window that has the focus, if one of this process has it. */
  fun getMostRecentFocusedWindow(): Window? = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusedWindow

  /** The component that has the focus, if one of this process has it; the stand-in's windows belong to no project. */
  fun getFocusedComponent(project: Project?): Component? = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

  companion object {
    @JvmStatic
    fun getInstance(): WindowManager = ApplicationManager.getApplication().getService(WindowManager::class.java)
  }
}
