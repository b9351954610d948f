package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/** Makes the models by which a client registers the host's actions. */
class BackendActionConverter {
  /** How the models of one sending are made (the source sets no option yet). */
  class Options

  /** The registration of [action], or null when it has no id on the host, by which the client could name it. */
  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    val id = ActionManager.getInstance().getId(action) ?: return null
    return ActionRegistrationModel(id, action.templatePresentation.text)
  }
}
