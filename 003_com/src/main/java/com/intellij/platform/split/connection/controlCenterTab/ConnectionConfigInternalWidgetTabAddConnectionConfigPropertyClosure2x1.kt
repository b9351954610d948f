package com.intellij.platform.split.connection.controlCenterTab

import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult

internal class ConnectionConfigInternalWidgetTabAddConnectionConfigPropertyClosure2x1(private val tab: ConnectionConfigInternalWidgetTab) :
  (String) -> ValidationCheckResult {
  override fun invoke(text: String): ValidationCheckResult = tab.intValueTextBoxValidationRule(text)
}
