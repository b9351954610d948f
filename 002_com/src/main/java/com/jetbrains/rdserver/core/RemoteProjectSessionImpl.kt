package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/** The session of a remote client ([appSession]) in one open [project], while [lifetime] lives. */
class RemoteProjectSessionImpl(override val appSession: RemoteAppSessionImpl, override val project: Project, val lifetime: Lifetime) : ClientProjectSession {
  override val clientId: ClientId get() = appSession.clientId
  private val clientServices = ConcurrentHashMap<Class<*>, Any>()

  /**
   * The service of [serviceClass] that this session's client got in the project (client="remote"), if it was made; a guest's
   * own service (client="guest") is made when it is first asked for.
   */
  fun <T : Any> getService(serviceClass: Class<T>): T? = (clientServices[serviceClass] ?: createGuestService(serviceClass))?.let(serviceClass::cast)

  /** Creates in [scope], one coroutine each, the project's services that plugin.xml asks to have ready before the client works. */
  suspend fun preloadServices(scope: CoroutineScope) {
    val container = project as ComponentManagerImpl
    val preloaded = container.descriptors.extensions("com.intellij.projectService")
      .filter { it.attributes["preload"] == "true" }
      .map { it.attributes["serviceInterface"] ?: it.attributes.getValue("serviceImplementation") }
    preloaded.map { name ->
      scope.launch { project.getService(Class.forName(name, true, this@RemoteProjectSessionImpl.javaClass.classLoader)) }
    }.forEach { it.join() }
    createClientServices(container)
  }

  /** Creates the services that plugin.xml gives each remote client in a project (client="remote"), each kept while this session lives. */
  private fun createClientServices(container: ComponentManagerImpl) {
    val names = container.descriptors.extensions("com.intellij.projectService")
      .filter { it.attributes["client"] == "remote" }
      .map { it.attributes.getValue("serviceImplementation") }
    for (name in names) {
      val serviceClass = Class.forName(name, true, javaClass.classLoader)
      val service = serviceClass.getDeclaredConstructor(ClientProjectSession::class.java).newInstance(this)
      clientServices[serviceClass] = service
      if (service is Disposable) lifetime.onTermination { Disposer.dispose(service) }
    }
  }

  /** Makes the guest's service of [serviceClass] (client="guest") with this session and a scope that ends with it, if it has one. */
  private fun createGuestService(serviceClass: Class<*>): Any? {
    if (!ClientKind.GUEST.matches(appSession)) return null
    val name = (project as ComponentManagerImpl).descriptors.serviceImplementation("com.intellij.projectService", serviceClass.name, "guest")
               ?: return null
    return clientServices.computeIfAbsent(serviceClass) {
      val constructor = Class.forName(name, true, javaClass.classLoader).getDeclaredConstructor(ClientProjectSession::class.java, CoroutineScope::class.java)
      constructor.newInstance(this, lifetime.coroutineScope).also { if (it is Disposable) lifetime.onTermination { Disposer.dispose(it) } }
    }
  }
}

/** The service of [T] that the remote client of this session got in its project (client="remote"); fails when there is none. */
inline fun <reified T : Any> ClientProjectSession.clientService(): T =
  (this as? RemoteProjectSessionImpl)?.getService(T::class.java) ?: throw IllegalStateException("no ${T::class.simpleName} for $this")
