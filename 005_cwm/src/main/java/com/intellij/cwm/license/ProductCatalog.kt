package com.intellij.cwm.license

/** The products whose licence allows Code With Me sessions. */
internal object ProductCatalog {
  fun productCodes(): List<String> = listOf("PCWMP")
}
