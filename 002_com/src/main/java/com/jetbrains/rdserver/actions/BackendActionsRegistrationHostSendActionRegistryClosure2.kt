/*
 * A suspend function over CoroutineScope that, when invoked, fires registerActions on the actions
 * model with the whole captured list of ActionRegistrationModel values.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionsModel
import kotlinx.coroutines.CoroutineScope

/**
 * Fires the given action registrations on the actions model.
 */
internal class BackendActionsRegistrationHostSendActionRegistryClosure2(
  private val actionsModel: AsyncActionsModel,
  private val models: List<ActionRegistrationModel>,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The list goes out in one fire, so subscribers get a single batch.
    actionsModel.registerActions.fire(models)
  }
}
