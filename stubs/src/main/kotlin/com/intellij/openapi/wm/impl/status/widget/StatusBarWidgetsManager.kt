// Stand-in for the IDE platform's manager of a project's status bar widgets: a project service, created when asked for.
package com.intellij.openapi.wm.impl.status.widget

import com.intellij.openapi.project.Project

class StatusBarWidgetsManager(val project: Project)
