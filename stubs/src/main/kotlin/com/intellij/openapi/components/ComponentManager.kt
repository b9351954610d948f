// Stand-in for the IDE platform's component managers (the application and each project): a service
// container that creates each registered service once (loading the state of a persistent one, saved when the
// container is disposed), a message bus and the extensions of plugin.xml.
package com.intellij.openapi.components

import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.PluginDescriptors
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.Topic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.ConcurrentHashMap

interface ComponentManager : UserDataHolder, Disposable {
  fun <T : Any> getService(serviceClass: Class<T>): T
  val messageBus: MessageBus
  val isDisposed: Boolean
}

inline fun <reified T : Any> service(): T =
  com.intellij.openapi.application.ApplicationManager.getApplication().getService(T::class.java)

inline fun <reified T : Any> ComponentManager.service(): T = getService(T::class.java)

abstract class ComponentManagerImpl(
  val descriptors: PluginDescriptors,
  private val servicePoint: String,
  private val listeners: (PluginDescriptors) -> List<com.intellij.openapi.extensions.ListenerElement>,
  /** The kind of client session whose own services this container holds (plugin.xml's `client`), null for the application's or a project's. */
  private val client: String? = null,
) : UserDataHolderBase(), ComponentManagerEx {
  private val services = ConcurrentHashMap<String, Any>()
  private val declaredListeners = ConcurrentHashMap<String, List<Any>>()
  private val extensionInstances = ConcurrentHashMap<String, List<Any>>()

  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  override val messageBus: MessageBus = MessageBus(::listenersOf)

  @Volatile
  private var disposed: Boolean = false
  override val isDisposed: Boolean get() = disposed

  /** The arguments that a service or listener of this container may ask for in its constructor. */
  protected open fun constructorArguments(scope: CoroutineScope): List<Any> = listOf(this, scope)

  fun instantiate(className: String): Any {
    val type = Class.forName(className, true, javaClass.classLoader)
    type.kotlin.objectInstance?.let { return it }
    val offered = constructorArguments(CoroutineScope(coroutineScope.coroutineContext + SupervisorJob()))
    for (constructor in type.declaredConstructors.sortedByDescending { it.parameterCount }) {
      val arguments = constructor.parameterTypes.map { parameter -> offered.firstOrNull { parameter.isInstance(it) } }
      if (arguments.any { it == null }) continue
      constructor.isAccessible = true
      return constructor.newInstance(*arguments.toTypedArray())
    }
    throw IllegalStateException("no constructor of $className takes what this container offers")
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getService(serviceClass: Class<T>): T {
    services[serviceClass.name]?.let { return it as T }
    val implementation = descriptors.serviceImplementation(servicePoint, serviceClass.name, client)
                         ?: serviceClass.name.takeIf { client == null && serviceClass.isAnnotationPresent(Service::class.java) }
                         ?: throw IllegalStateException("no service ${serviceClass.name} is registered in $servicePoint")
    synchronized(services) {
      return services.getOrPut(serviceClass.name) { instantiate(implementation).also { ComponentStateStore.load(this, it) } } as T
    }
  }

  override suspend fun <T : Any> getServiceAsync(serviceClass: Class<T>): T = getService(serviceClass)

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getServiceIfCreated(serviceClass: Class<T>): T? = services[serviceClass.name] as T?

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> extensions(pointName: String): List<T> =
    extensionInstances.getOrPut(pointName) {
      descriptors.extensions(pointName).mapNotNull { it.implementation }.map(::instantiate)
    } as List<T>

  private fun listenersOf(topic: Topic<*>): List<Any> =
    declaredListeners.getOrPut(topic.listenerClass.name) {
      listeners(descriptors).filter { it.topic == topic.listenerClass.name }.map { instantiate(it.listenerClass) }
    }

  override fun dispose() {
    if (disposed) return
    disposed = true
    for (service in services.values) {
      // a state that can't be saved keeps neither the other states nor the disposal from happening
      runCatching { ComponentStateStore.save(this, service) }.onFailure { Logger.getInstance(ComponentManager::class.java).warn("the state of $service was not saved", it) }
    }
    coroutineScope.cancel()
    services.values.filterIsInstance<Disposable>().forEach(Disposer::dispose)
  }
}
