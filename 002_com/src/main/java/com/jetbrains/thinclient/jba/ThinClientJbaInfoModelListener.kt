package com.jetbrains.thinclient.jba

/** Keeps the account info the backend sends to this client. */
class ThinClientJbaInfoModelListener(val jbaInfoService: ThinClientJbaInfoService = ThinClientJbaInfoService())

class ThinClientJbaInfoService {
  @Volatile
  var idToken: String? = null
}
