package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

/** The forwarded requests, answered by a local SSH agent that [agentProxy] reaches. */
class SshAgentConnectionOverProxy(private val agentProxy: AgentProxy) : SshAgentConnection {
  override fun requestIdentities(arg: RequestIdentitiesArg): List<SshKeyIdentity> =
    agentProxy.identities.map { SshKeyIdentity(it.blob, it.comment) }

  // the proxy has no room for the flags of a request, so the agent signs with its defaults for the key
  override fun sign(arg: SignRequestArg): SignRequestResult =
    agentProxy.sign(arg.pubKeyBlob, arg.data)?.let(::SuccessSignRequestResult) ?: FailureSignRequestResult()
}
