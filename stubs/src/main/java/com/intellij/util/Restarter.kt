// Stand-in for the host platform: keeps the arguments the application is restarted with.
package com.intellij.util

object Restarter {
  @Volatile
  private var mainAppArgs: List<String> = emptyList()

  @JvmStatic
  fun setMainAppArgs(args: List<String>) {
    mainAppArgs = args.toList()
  }

}
