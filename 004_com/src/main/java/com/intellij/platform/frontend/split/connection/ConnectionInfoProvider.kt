/*
 * Gives static access to connection details (session id, backend build number and name, controller
 * and split mode) by delegating each read to the first registered implementation of this
 * interface.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.openapi.extensions.ExtensionPointName

interface ConnectionInfoProvider {
  companion object {
    private val EP_NAME: ExtensionPointName<ConnectionInfoProvider> = ExtensionPointName.create("")

    /**
     * Every accessor looks up the extension list again on each read, and first() throws
     * NoSuchElementException if no provider is registered.
     */
    val sessionId: String get() {
      return EP_NAME.extensionList.first().sessionId
    }
    val backendBuildNumber: String? get() {
      return EP_NAME.extensionList.first().backendBuildNumber
    }
    val backendName: String get() {
      return EP_NAME.extensionList.first().backendName
    }
    val isControllerMode: Boolean get() {
      return EP_NAME.extensionList.first().isControllerMode
    }
    val isSplitMode: Boolean get() {
      return EP_NAME.extensionList.first().isSplitMode
    }
  }
  val sessionId: String
  val backendBuildNumber: String?
  val backendName: String
  val isControllerMode: Boolean
  val isSplitMode: Boolean
}
