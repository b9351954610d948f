// Stand-in for the IDE platform's manager of a project's status bar widgets: a project service, created when asked for.
package com.intellij.openapi.wm.impl.status.widget

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBarWidgetFactory

class StatusBarWidgetsManager(val project: Project) {
  /** Shows or hides again the widget of the factory [factoryClass] in the project's status bar; the stand-in's status bars show no widgets. */
  fun updateWidget(factoryClass: Class<out StatusBarWidgetFactory>) {}
}
