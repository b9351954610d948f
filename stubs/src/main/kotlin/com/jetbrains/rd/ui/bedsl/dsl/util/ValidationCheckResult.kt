// Stand-in for the rd UI framework's result of a validation rule: the state it gives the control and the message it shows.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

class ValidationCheckResult(val message: String = "", val validationState: ValidationStates = ValidationStates.validationError)
