/*
 * Serves agent requests from a local agent proxy. Identities are listed through the proxy, while
 * sign requests are built as raw agent-protocol messages and sent through the proxy's connector.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.Buffer
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshKeyInfo
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

internal class SshAgentConnectionOverProxy(private val agentProxy: AgentProxy) : SshAgentConnection {
  override fun requestIdentities(arg: RequestIdentitiesArg): List<SshKeyInfo> =
    agentProxy.identities.map { SshKeyInfo(it.blob, it.comment) }

  /** Sent through the connector itself, since the proxy passes no flags and reads no failure reply. */
  override fun sign(arg: SignRequestArg): SignRequestResult {
    // The length prefix counts the type byte, each blob with its 4-byte length, and the 4-byte
    // flags; for example, a 51-byte key and 32 bytes of data give 1+4+51+4+32+4 = 96. The capacity
    // adds 4 for the prefix and 1024 spare bytes.
    val buffer = Buffer(1 + 4 + arg.keyBlob.size + 4 + arg.data.size + 4 + 4 + 1024)
    buffer.putInt(1 + 4 + arg.keyBlob.size + 4 + arg.data.size + 4)
    buffer.putByte(SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value)
    buffer.putString(arg.keyBlob)
    buffer.putString(arg.data)
    buffer.putInt(arg.flags.toInt())
    agentProxy.connector.query(buffer)
    // The connector leaves the reply at the buffer's start, so the first byte is the reply type.
    // Any type other than a sign response becomes a failure result.
    if (buffer.byte.toByte() != SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value) return FailureSignRequestResult()
    return SuccessSignRequestResult(buffer.string)
  }
}
