// Stand-in for the host platform: the protocol's generated ssh agent proxy models (kept with the stand-ins because the host's SshAgentConnection is typed by them).
package com.jetbrains.codeWithMe.model

/** The process that asked the forwarded ssh agent for a key, as far as it is known. */
data class SshRequesterProcessInfo(val pid: Int?, val executable: String?) {
  /** The requester's command line and its process tree, when the backend could read them. */
  val fullCommandLine: String? = null
  val processTree: String? = null
}

/** A public key blob and its comment, as an ssh agent lists them. */
class SshKeyInfo(val publicKey: ByteArray, val comment: ByteArray) {
  operator fun component1(): ByteArray = publicKey
  operator fun component2(): ByteArray = comment
}

class RequestIdentitiesArg(val requesterProcess: SshRequesterProcessInfo)

class SignRequestArg(val keyBlob: ByteArray, val data: ByteArray, val flags: UInt, val requesterProcess: SshRequesterProcessInfo)

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult : SignRequestResult()
