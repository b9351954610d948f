// Stand-in for the IDE platform's input event of a usage statistics event: the command of the action event it came from.
package com.intellij.internal.statistic.eventLog.events

import java.awt.event.ActionEvent

class FusInputEvent(val command: String?) {
  override fun toString(): String = command.orEmpty()

  companion object {
    @JvmStatic
    fun from(event: ActionEvent?): FusInputEvent? = event?.let { FusInputEvent(it.actionCommand) }
  }
}
