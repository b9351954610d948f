// Stand-in for the IDE platform's application: the application-level container, its event thread
// (the Swing event queue), its pooled threads and its exit.
package com.intellij.openapi.application

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.extensions.PluginDescriptors
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.awt.EventQueue
import java.awt.GraphicsEnvironment
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.Future

interface Application : ComponentManager {
  val isHeadlessEnvironment: Boolean
  val isUnitTestMode: Boolean
  val isDispatchThread: Boolean
  fun invokeLater(runnable: Runnable)
  fun invokeLater(runnable: Runnable, state: ModalityState)
  fun invokeAndWait(runnable: Runnable)
  fun executeOnPooledThread(runnable: Runnable): Future<*>
  fun exit()
  fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean)
}

object ApplicationManager {
  @Volatile
  private var application: Application? = null

  @JvmStatic
  fun getApplication(): Application = application ?: throw IllegalStateException("the application is not started")

  @JvmStatic
  fun setApplication(application: Application?) {
    this.application = application
  }
}

class ApplicationImpl(descriptors: PluginDescriptors) :
  ComponentManagerImpl(descriptors, "com.intellij.applicationService", { it.applicationListeners }), Application {
  private val pool = Executors.newCachedThreadPool { Thread(it, "ApplicationImpl pooled thread").apply { isDaemon = true } }

  /** Ends the application's work: terminated when the application exits. */
  val lifetime = LifetimeDefinition()

  /** Completes when the application exits. */
  val exited = CompletableFuture<Unit>()

  override val isHeadlessEnvironment: Boolean get() = GraphicsEnvironment.isHeadless()
  override val isUnitTestMode: Boolean get() = false
  override val isDispatchThread: Boolean get() = EventQueue.isDispatchThread()

  override fun invokeLater(runnable: Runnable) = EventQueue.invokeLater(runnable)

  override fun invokeLater(runnable: Runnable, state: ModalityState) = EventQueue.invokeLater(runnable)

  override fun invokeAndWait(runnable: Runnable) {
    if (isDispatchThread) runnable.run() else EventQueue.invokeAndWait(runnable)
  }

  override fun executeOnPooledThread(runnable: Runnable): Future<*> = pool.submit(runnable)

  override fun exit() = exit(false, false, false)

  override fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) {
    if (exited.isDone) return
    lifetime.terminate()
    dispose()
    pool.shutdownNow()
    exited.complete(Unit)
  }
}
