package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.util.Key
import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.StatusLabel

/**
 * The main toolbar's label of the unattended host, shown by its dropdown; its status is kept in the action's presentation
 * under [STATUS_KEY]. (The action itself is not in this source.)
 */
object UnattendedHostMenuLabelAction {
  val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")
}

/** The status that the label shows: its [kind] and its text. */
data class StatusLabelUpdate(val kind: StatusLabel.Kind, val status: String?)
