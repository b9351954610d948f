package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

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

/** The client's SSH agent as the host reaches it: whether the client forwards it, and the two requests that it answers. */
class SshAgentProxyModel {
  val enabled: IProperty<Boolean> = Property(false)

  val requestIdentities: RdCall<RequestIdentitiesArg, List<SshKeyIdentity>> = RdCall()

  val signRequest: RdCall<SignRequestArg, SignRequestResult> = RdCall()
}

val IProtocol.sshAgentProxyModel: SshAgentProxyModel
  get() = getOrCreateExtension(SshAgentProxyModel::class) { SshAgentProxyModel() }
