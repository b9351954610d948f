/*
 * Runs an IDE action that is shown only when an availability check passes and that, when
 * performed, calls a method found through reflection. update reads availability on a background
 * thread and also fetches and applies AvailabilityState. actionPerformed looks up the target, its
 * arguments and the method through ProtocolHelper, invokes the method, then calls ActionGuard if
 * the state is not ready.
 */
package com.intellij.cwm.actions

import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.common.actions.CWMBaseAction
import com.intellij.cwm.connection.lobby.session.AvailabilityState
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.jetbrains.codeWithMe.model.ProtocolHelper
import java.lang.reflect.InvocationTargetException

class CodeWithMeAction : AnAction(), CWMBaseAction, DumbAware {

  override fun update(e: AnActionEvent) {
    val availabilityInfo = CodeWithMeAvailabilityService.isAvailable()

    // One boolean sets both enabled and visible, so when unavailable the action is hidden rather
    // than greyed out.
    e.presentation.setEnabledAndVisible(availabilityInfo)

    val state = AvailabilityState.fetchState()
    AvailabilityState.applyState(state)
  }

  override fun actionPerformed(e: AnActionEvent) {
    val key = 359344239362L
    // The argument key is the XOR of key with a constant, and key itself is also passed to the
    // field and method lookups.
    val argumentKey = key xor 0x6c3843ba9581L
    // The target object, its arguments and the method are resolved reflectively
    val target = ProtocolHelper.resolveField(-1023253323111392810L, key).get(null)
    val arguments = ProtocolHelper.resolveArguments(null, argumentKey)
    val method = ProtocolHelper.resolveMethod(-1138447934140789468L, key)
    try {
      method.invoke(target, *arguments)
    } catch (invocationException: InvocationTargetException) {
      // Rethrowing the wrapped exception gives callers the invoked method's own failure instead of
      // the reflection wrapper.
      throw invocationException.targetException
    }
    if (!AvailabilityState.isReady()) {
      ActionGuard.guard(IntArray(2))
    }
  }

  /**
   * BGT tells the platform to run update off the UI thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
}
