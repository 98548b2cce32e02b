// Stand-in for the host platform: the IDE's ssh service.
package com.intellij.ssh

import com.jcraft.jsch.agentproxy.Connector
import java.util.function.Supplier

class SshConnectionService {
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier { null }

  companion object {
    @JvmStatic
    fun getInstance(): SshConnectionService = SshConnectionService()
  }
}
