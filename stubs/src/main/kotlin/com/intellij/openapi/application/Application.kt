// Stand-in for the IDE platform's application: the application-level container, its event thread
// (the Swing event queue) and its exit, which asks the user first where the lifecycle customization lets it.
package com.intellij.openapi.application

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.extensions.PluginDescriptors
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.openapi.util.Disposer
import com.intellij.platform.ide.core.customization.IdeLifecycleUiCustomization
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.awt.EventQueue
import java.awt.GraphicsEnvironment
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList

interface Application : ComponentManager {
  val isHeadlessEnvironment: Boolean

  /** Whether the internal mode, with the developers' own actions, is on: the system property `idea.is.internal`. */
  val isInternal: Boolean get() = java.lang.Boolean.getBoolean("idea.is.internal")
  fun invokeLater(runnable: Runnable)

  /** Runs [runnable] later on the event thread, once [modality] admits it; the stand-in's dialogs keep no modality of their own. */
  fun invokeLater(runnable: Runnable, modality: ModalityState) = invokeLater(runnable)
  fun invokeAndWait(runnable: Runnable)
  fun exit()
  fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean)

  /** Tells [listener] of the application's events until [parent] is disposed of. */
  fun addApplicationListener(listener: ApplicationListener, parent: Disposable)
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
  /** Ends the application's work: terminated when the application exits. */
  val lifetime = LifetimeDefinition()

  /** Completes when the application exits. */
  val exited = CompletableFuture<Unit>()

  override val isHeadlessEnvironment: Boolean get() = GraphicsEnvironment.isHeadless()

  private val applicationListeners = CopyOnWriteArrayList<ApplicationListener>()

  override fun addApplicationListener(listener: ApplicationListener, parent: Disposable) {
    applicationListeners.add(listener)
    Disposer.register(parent) { applicationListeners.remove(listener) }
  }

  /** Tells the listeners that the write action [action] starts. */
  fun fireWriteActionStarted(action: Any) = applicationListeners.forEach { it.writeActionStarted(action) }

  override fun invokeLater(runnable: Runnable) = EventQueue.invokeLater(runnable)

  override fun invokeAndWait(runnable: Runnable) {
    if (EventQueue.isDispatchThread()) runnable.run() else EventQueue.invokeAndWait(runnable)
  }

  override fun exit() = exit(false, false, false)

  override fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) {
    if (exited.isDone) return
    if (!force && !exitConfirmed && !confirmExit()) return
    lifetime.terminate()
    dispose()
    exited.complete(Unit)
  }

  /** Asks the user whether to exit, where the lifecycle customization lets the application ask and a screen is there. */
  private fun confirmExit(): Boolean {
    if (isHeadlessEnvironment || !IdeLifecycleUiCustomization.getInstance().canShowExitConfirmation) return true
    return MessagesService.getInstance().showMessageDialog(null, "Exit the application?", "Exit", arrayOf("Exit", "Cancel")) == Messages.OK
  }
}
