// Stand-in for the IDE platform's SSH connection service: the connector to the user's SSH agent, the one that
// SSH_AUTH_SOCK names, with the socket's path; none when it names none.
package com.intellij.ssh

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.jcraft.jsch.agentproxy.Connector
import com.jcraft.jsch.agentproxy.connector.SSHAgentConnector
import com.jcraft.jsch.agentproxy.usocket.JNAUSocketFactory
import java.util.function.Supplier

@Service
class SshConnectionService {
  fun getAgentProxyConnectorFactory(): Supplier<Pair<Connector, String>?> = Supplier {
    System.getenv("SSH_AUTH_SOCK")?.takeIf { it.isNotBlank() }?.let { socket -> SSHAgentConnector(JNAUSocketFactory(), socket) to socket }
  }

  companion object {
    @JvmStatic
    fun getInstance(): SshConnectionService = ApplicationManager.getApplication().getService(SshConnectionService::class.java)
  }
}
