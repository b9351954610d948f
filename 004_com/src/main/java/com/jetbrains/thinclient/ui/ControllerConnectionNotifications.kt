package com.jetbrains.thinclient.ui

import com.intellij.openapi.ui.Messages
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** The dialogs that tell the user why the client's connection to its host ended, each running `onOk` once it is closed. */
object ControllerConnectionNotifications {
  fun showOtherControllerConnectedDialog(onOk: () -> Unit) {
    Messages.showInfoMessage(PlatformFrontendSplitBundle.message("connection.other.controller.message"),
                             PlatformFrontendSplitBundle.message("connection.other.controller.title"))
    onOk()
  }

  fun showRemoteDevErrorDialog(message: String, onOk: () -> Unit) {
    Messages.showErrorDialog(message, PlatformFrontendSplitBundle.message("connection.error.title"))
    onOk()
  }
}
