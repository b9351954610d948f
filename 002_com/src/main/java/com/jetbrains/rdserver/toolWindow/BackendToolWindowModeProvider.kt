package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName

/**
 * How a host's tool window reaches the clients of a project session: a provider names the mode of the tool windows
 * it knows; a tool window that no provider names is carried as a backend tool window.
 */
interface BackendToolWindowModeProvider {
  /** The mode of the tool window [toolWindowId] in [session], or null if this provider doesn't know that window. */
  fun getMode(toolWindowId: String, session: ClientProjectSession): BackendToolWindowMode?

  companion object {
    val EP_NAME: ExtensionPointName<BackendToolWindowModeProvider> =
      ExtensionPointName("com.jetbrains.rdserver.backendToolWindowModeProvider")

    fun getBackendToolWindowMode(toolWindowId: String, session: ClientProjectSession): BackendToolWindowMode =
      EP_NAME.extensionList.firstNotNullOfOrNull { it.getMode(toolWindowId, session) } ?: BackendToolWindowMode.BACKEND
  }
}

enum class BackendToolWindowMode {
  /** Carried to the clients by the host as a backend tool window. */
  BACKEND,

  /** Not shown to the clients at all. */
  UNSUPPORTED;

  fun isUnsupported(): Boolean = this == UNSUPPORTED
}
