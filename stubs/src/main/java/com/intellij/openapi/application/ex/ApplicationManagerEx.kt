// Stand-in for the host platform: the application manager's extra queries.
package com.intellij.openapi.application.ex

object ApplicationManagerEx {
  /** Whether the application runs in an integration test; never here. */
  @JvmStatic
  fun isInIntegrationTest(): Boolean = false
}
