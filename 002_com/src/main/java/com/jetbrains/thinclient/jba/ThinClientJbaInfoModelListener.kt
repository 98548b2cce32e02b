/*
 * Listener holding an info service whose volatile token starts null.
 */
package com.jetbrains.thinclient.jba

class ThinClientJbaInfoModelListener(val jbaInfoService: ThinClientJbaInfoService = ThinClientJbaInfoService())

class ThinClientJbaInfoService {
  @Volatile
  var idToken: String? = null
}
