/*
 * An option value paired with an error message, which is null when there is no error.
 */
package com.jetbrains.rdserver.unattendedHost

internal data class OptionWithError(val value: String, val error: String? = null)
