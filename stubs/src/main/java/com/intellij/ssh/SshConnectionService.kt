// Stand-in for the host platform: the IDE's ssh service (its connector to the user's own ssh agent).
package com.intellij.ssh

import com.jcraft.jsch.agentproxy.Connector
import java.util.function.Supplier

class SshConnectionService {
  /** A connector to the user's ssh agent with its name; none without the host. */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier { null }

  companion object {
    @JvmStatic
    fun getInstance(): SshConnectionService = SshConnectionService()
  }
}
