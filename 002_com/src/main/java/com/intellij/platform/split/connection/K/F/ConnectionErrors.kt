package com.intellij.platform.split.connection.K.F

/** A connection attempt that failed for good (not worth retrying). */
open class K(message: String?, cause: Throwable? = null) : Exception(message, cause)

class M(message: String?, cause: Throwable? = null) : Exception(message, cause)
