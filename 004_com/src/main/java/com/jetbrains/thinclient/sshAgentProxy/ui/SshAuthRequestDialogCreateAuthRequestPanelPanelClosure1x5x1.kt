package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.ui.dsl.builder.MutableProperty
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState

/** How long the answer holds, as the combo box shows and writes it. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x5x1(private val authDialogState: AuthDialogState) :
  MutableProperty<ProvideAccessType> {
  override fun get(): ProvideAccessType = authDialogState.accessType

  override fun set(value: ProvideAccessType) {
    authDialogState.accessType = value
  }
}
