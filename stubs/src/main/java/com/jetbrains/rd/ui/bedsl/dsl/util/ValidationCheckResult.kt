// Stand-in for the host platform: outcome of a text box validation rule
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

class ValidationCheckResult(val message: String? = null, val validationState: ValidationStates = ValidationStates.validationError)
