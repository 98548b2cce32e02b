/*
 * Guest sessions always use the Lux debugger; other sessions only when the registry key is on.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.registry.Registry

object BackendDebuggerHost {
  @JvmStatic
  fun useLuxDebugger(session: ClientAppSession): Boolean =
    session.isGuest || Registry.`is`("rdserver.debugger.lux")
}
