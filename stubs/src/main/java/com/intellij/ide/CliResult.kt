// Stand-in for the host platform: the result of a command line handed to a running application.
package com.intellij.ide

data class CliResult(val exitCode: Int, val message: String?) {
  companion object {
    @JvmField
    val OK: CliResult = CliResult(0, null)
  }
}
