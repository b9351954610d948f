/*
 * Listens for property changes on one AnAction and sends its registration again, rebuilding the
 * model through the host's converter with the captured options.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.runInEdt
import com.jetbrains.rd.ide.model.AsyncActionsModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

/**
 * Re-registers an action on the actions model whenever one of its properties changes.
 */
public class BackendActionsRegistrationHostSendActionRegistryModelsChangeListenerClosure1x1x1x1(
  private val host: BackendActionsRegistrationHost,
  private val action: AnAction,
  private val options: BackendActionConverter.Options,
  private val actionsModel: AsyncActionsModel,
) : PropertyChangeListener {

  override fun propertyChange(evt: PropertyChangeEvent) {
    // runInEdt runs the block at once if already on the EDT, otherwise it is queued there.
    runInEdt {
      // A null model from the converter means nothing is fired; otherwise a one-element list is
      // sent.
      host.converter.createModel(action, options)?.let { model ->
        actionsModel.registerActions.fire(arrayListOf(model))
      }
    }
  }
}
