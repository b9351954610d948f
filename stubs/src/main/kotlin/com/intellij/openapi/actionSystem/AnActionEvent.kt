// Stand-in for the IDE platform's action events: what an action is updated or performed for, in the project where it
// happens, with the data of that place, with the presentation that its update sets.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project

class AnActionEvent(val project: Project? = null, val presentation: Presentation = Presentation(),
                    val dataContext: DataContext = DataContext.EMPTY_CONTEXT)
