// Stand-in for the host platform: builds the links a client follows to connect over SSH.
package com.intellij.remoteDev.util

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

data class SshLinkConnectionDetails(val product: String,
                                    val projectPath: String,
                                    val host: String,
                                    val port: Int,
                                    val user: String) {
  fun toParams(): Map<String, String> =
    mapOf("type" to "ssh", "deploy" to "false", "host" to host, "port" to port.toString(), "user" to user,
          "projectPath" to projectPath, "idePath" to product)
}

object RemoteDevProtocolUtil {
  private fun fragment(params: Map<String, String>): String =
    params.entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, StandardCharsets.UTF_8) }

  @JvmStatic
  fun createHttpUrl(params: Map<String, String>): String =
    System.getProperty("remoteDev.http.link", "http://localhost/remoteDev") + "#" + fragment(params)

  @JvmStatic
  fun createGatewayUrl(params: Map<String, String>): String =
    System.getProperty("remoteDev.client.link", "remote-dev://connect") + "#" + fragment(params)
}
