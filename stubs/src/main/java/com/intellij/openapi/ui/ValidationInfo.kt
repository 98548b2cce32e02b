// Stand-in for the host platform: a validation message of a dialog field.
package com.intellij.openapi.ui

class ValidationInfo(message: String)
