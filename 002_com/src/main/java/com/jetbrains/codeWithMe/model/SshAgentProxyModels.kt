package com.jetbrains.codeWithMe.model

/** The local process that asks the forwarded SSH agent for something, as far as the host can tell it. */
class SshRequesterProcessInfo(
  val pid: Long?,
  val executable: String?,
  val fullCommandLine: String?,
  /** The process and its parents, one a line, when they are known. */
  val processTree: String?,
)

class RequestIdentitiesArg(val requesterProcess: SshRequesterProcessInfo)

class SignRequestArg(
  val pubKeyBlob: ByteArray,
  val data: ByteArray,
  val flags: UInt,
  val requesterProcess: SshRequesterProcessInfo,
  /** What the requesting session is bound to; the forwarder binds none. */
  val sessionBinding: ByteArray?,
)

/** A key that the agent holds: its public key blob and its comment, both as the agent protocol sends them. */
data class SshKeyIdentity(val pubKeyBlob: ByteArray, val comment: ByteArray)

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult : SignRequestResult()
