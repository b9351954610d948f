package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.ui.dsl.builder.MutableProperty
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams

/** The key file that the user names, as the key field shows and writes it. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelKeyTextFieldClosure1x3x2x3(private val connectionParams: ConnectionParams) :
  MutableProperty<String> {
  override fun get(): String = connectionParams.filePath.orEmpty()

  override fun set(value: String) {
    connectionParams.filePath = value
  }
}
