// Stand-in for the IDE platform's action events: the performing of an action, in the project where it happens.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project

class AnActionEvent(val project: Project?)
