/*
 * Keeps a FileTransmissionModel in step with the registry by calling setValuesFromRegistry on it
 * after any registry value change.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.jetbrains.rd.ide.model.FileTransmissionModel

internal class ThinClientFileTransmissionListener(private val model: FileTransmissionModel) : RegistryValueListener {
  /**
   * The changed value is never inspected, so every change re-runs the whole update.
   */
  override fun afterValueChanged(value: RegistryValue) {
    setValuesFromRegistry(model)
  }
}
