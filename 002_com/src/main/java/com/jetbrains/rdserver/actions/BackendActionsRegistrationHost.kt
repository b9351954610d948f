package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.protocol.ProtocolExtListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext
import java.beans.PropertyChangeListener

/** Sends each client the host's registered actions, so that its action system registers them, and again each one that changes. */
@Service
class BackendActionsRegistrationHost {
  val converter: BackendActionConverter = BackendActionConverter()

  /**
   * Registers on [actionsModel] every action of the host that has a model, and each again whenever its template presentation
   * changes, until the calling coroutine is cancelled (the client's model goes).
   */
  suspend fun sendActionRegistry(actionsModel: AsyncActionsModel) {
    val options = BackendActionConverter.Options()
    val actionManager = ActionManager.getInstance()
    val registered = ArrayList<AnAction>()
    val listeners = ArrayList<Pair<AnAction, PropertyChangeListener>>()
    try {
      val models = actionManager.getActionIdList("").mapNotNull { id ->
        val action = actionManager.getAction(id) ?: return@mapNotNull null
        converter.createModel(action, options)?.also { registered.add(action) }
      }
      withContext(Dispatchers.EDT) {
        BackendActionsRegistrationHostSendActionRegistryClosure2(actionsModel, models).invoke(this)
        // a change after the whole registry is sent again on its own
        for (action in registered) {
          val listener = BackendActionsRegistrationHostSendActionRegistryModelsChangeListenerClosure1x1x1x1(this@BackendActionsRegistrationHost, action, options, actionsModel)
          action.templatePresentation.addPropertyChangeListener(listener)
          listeners.add(action to listener)
        }
      }
      awaitCancellation()
    }
    finally {
      listeners.forEach { (action, listener) -> action.templatePresentation.removePropertyChangeListener(listener) }
    }
  }

  /** Sends the registry to each actions model that a client creates. */
  class MyListener : ProtocolExtListener<AsyncActionsModel>(AsyncActionsModel::class) {
    override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: AsyncActionsModel) {
      lifetime.launch { BackendActionsRegistrationHostMyListenerExtensionCreatedClosure1x1(service(), model).invoke(this) }
    }
  }
}
