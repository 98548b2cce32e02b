// Stand-in for the host platform: what kind of frontend process this is (set by the host at start).
package com.intellij.platform.frontend.split

object FrontendProcessInfo {
  @Volatile
  var kind: String = "controller"

  @JvmStatic
  fun isGuest(): Boolean = kind == "guest"

  @JvmStatic
  fun isController(): Boolean = kind == "controller"
}
