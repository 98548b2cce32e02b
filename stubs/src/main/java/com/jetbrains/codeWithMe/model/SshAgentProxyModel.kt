// Stand-in for the protocol library: generated ssh agent proxy models
package com.jetbrains.codeWithMe.model

data class SshRequesterProcessInfo(val pid: Int?, val executable: String?) {
  val fullCommandLine: String? = null
  val processTree: String? = null
}

class SshKeyInfo(val publicKey: ByteArray, val comment: ByteArray) {
  operator fun component1(): ByteArray = publicKey
  operator fun component2(): ByteArray = comment
}

class RequestIdentitiesArg(val requesterProcess: SshRequesterProcessInfo)

class SignRequestArg(val keyBlob: ByteArray, val data: ByteArray, val flags: UInt, val requesterProcess: SshRequesterProcessInfo)

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult : SignRequestResult()
