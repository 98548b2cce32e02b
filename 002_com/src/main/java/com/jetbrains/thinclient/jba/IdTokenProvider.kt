package com.jetbrains.thinclient.jba

/**
 * Reads the current ID token from the listener's JBA info service.
 */
class IdTokenProvider(private val listener: ThinClientJbaInfoModelListener) {
    operator fun invoke(): String? {
        return listener.jbaInfoService.idToken
    }
}
