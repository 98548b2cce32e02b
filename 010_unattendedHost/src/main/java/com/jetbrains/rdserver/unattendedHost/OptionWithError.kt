package com.jetbrains.rdserver.unattendedHost

/** A value for a command line option, with the error met while finding it when it had to be guessed. */
internal data class OptionWithError(val value: String, val error: String? = null)
