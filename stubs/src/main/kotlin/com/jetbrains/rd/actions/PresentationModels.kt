// Stand-in for the rd platform's conversion of an action's presentation to the model that a client shows it by.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.rd.ide.model.PresentationModel

fun Presentation.toModel(action: AnAction): PresentationModel = PresentationModel(text ?: action.templateText, isEnabled, isVisible)
