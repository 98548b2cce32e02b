package com.intellij.cwm.license

/** The product codes whose licence allows sessions: the sources name none, so no licence passes on them. */
internal object ProductCatalog {
  fun productCodes(): List<String> = emptyList()
}
