// Stand-in for the host platform: the application manager's extra queries.
package com.intellij.openapi.application.ex

object ApplicationManagerEx {
  @JvmStatic
  fun isInIntegrationTest(): Boolean = false
}
