// Stand-in for the host platform: network helpers.
package com.intellij.util.io

import java.io.IOException

object NetUtils {
  fun getNetworkErrorSolutionMessage(e: IOException, unused: Boolean): String? = null
}
