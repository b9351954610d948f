package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.dsl.builder.Cell
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.SwingUtilities

/**
 * Looks for the user's key among the files that ssh reads by default, in its order, and keeps the first one that exists
 * as the key found; the empty key field stands for it, as its tooltip tells.
 */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x3x2x1(
  private val authDialogState: AuthDialogState,
  private val keyTextField: Cell<TextFieldWithBrowseButton>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val sshFolder = Path.of(System.getProperty("user.home"), ".ssh")
    val key = listOf("id_rsa", "id_ecdsa", "id_ecdsa_sk", "id_ed25519", "id_ed25519_sk", "id_dsa")
      .map { sshFolder.resolve(it) }.firstOrNull { Files.isRegularFile(it) } ?: return
    authDialogState.connectionParams.autodetectedKeyPath = key.toString()
    SwingUtilities.invokeLater { keyTextField.component.toolTipText = key.toString() }
  }
}
