package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.actionSystem.DataKey

/** The data that the port forwarding's actions read from the place where they happen. */
object PortForwardingDataKeys {
  /** The suggestion that an action is performed on. */
  @JvmField
  val SUGGESTION: DataKey<Suggestion> = DataKey.create("PortForwardingSuggestion")
}
