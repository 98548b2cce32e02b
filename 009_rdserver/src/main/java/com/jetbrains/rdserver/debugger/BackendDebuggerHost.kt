package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.registry.Registry

/** How the debugger of the backend is shown to a client. */
object BackendDebuggerHost {
  /** The debugger tool window is drawn on the backend and streamed (lux) only for guests, and for the controller when the registry asks for it. */
  @JvmStatic
  fun useLuxDebugger(session: ClientAppSession): Boolean =
    session.isGuest || Registry.`is`("rdserver.debugger.lux")
}
