package com.intellij.openapi.application

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.PluginDescriptors
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach

/** A test that runs in the host stand-in's application, made from every plugin.xml on the class path and ended after each test. */
abstract class HostApplicationTest {
  protected lateinit var application: ApplicationImpl

  /** The lifetime of the clients that a test connects; it ends before the application does. */
  protected val clientLifetime = LifetimeDefinition()

  @BeforeEach
  fun startApplication() {
    application = ApplicationImpl(PluginDescriptors(javaClass.classLoader))
    ApplicationManager.setApplication(application)
  }

  @AfterEach
  fun exitApplication() {
    clientLifetime.terminate()
    application.exit(true, true, false)
  }

  /** Connects the remote client [id], talking over [protocol], to the application while [lifetime] lives. */
  protected fun connectClient(id: String, isController: Boolean = false, protocol: IProtocol = Protocol(),
                              lifetime: Lifetime = clientLifetime): RemoteAppSessionImpl =
    RemoteAppSessionImpl(ClientId(id), isController, protocol).also {
      application.service<ClientSessionsManager>().registerAppSession(it, lifetime)
    }
}
