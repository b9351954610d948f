/*
 * Implements a server-side tool window for one client project session. Anchor, stripe title,
 * visibility and flags are read from a BeToolWindow model. Show, hide, activate and remove are
 * passed to the BackendServerToolWindowManager under the session's client id. An optional
 * ToolWindowFactory is run lazily: init() sets availability and starts factory.manage on the
 * lifetime's coroutine scope, and createContentIfNeeded() builds content the first time
 * contentManager is read. Both are guarded by one-shot flags and
 * BackendToolWindowHost.isBypassed(). Many setters have empty bodies, so anchor, type, split and
 * title requests made through this interface change nothing here.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowContentUiType
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.cancelOnDispose
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import kotlinx.coroutines.launch

import java.awt.Rectangle
import java.awt.event.InputEvent
import java.util.function.Supplier

import javax.swing.Icon
import javax.swing.JComponent

class BackendToolWindow(
  private val _id: String,
  val session: ClientProjectSession,
  private val _model: BeToolWindow,
  internal val toolWindowFactory: ToolWindowFactory?,
  private val lifetime: Lifetime,
) : ToolWindowEx {

  /**
   * Parent of the content manager (registered in init) and of the factory's manage coroutine, so
   * disposing it tears down both.
   */
  private val _disposable = Disposer.newDisposable()
  private val _contentManager = BackendContentManager(this)
  private val _decorator = BackendToolwindowHeaderDecorator(this)
  /**
   * Starts true and changes only in setAvailable, and only while the host is enabled.
   */
  private var _available = true
  private var _icon: Icon? = null
  /**
   * Cached conversion of _icon; setIcon clears it and getIconModel rebuilds it on demand.
   */
  private var _iconModel: IconModel? = null
  private var _initialized = false
  private var _contentCreated = false
  private var additionalGearActions: ActionGroup? = null
  /**
   * Stored as given by setTitleActions and not read in this class.
   */
  internal var titleActions: List<AnAction>? = null

  init {
    Disposer.register(_disposable, _contentManager)
    // Runs after _contentManager is initialised above, because component reads
    // _contentManager.component.
    _decorator.add(component)
  }

  internal val westActionGroup = DefaultActionGroup()

  /**
   * The cast throws ClassCastException if the project's manager is not a
   * BackendServerToolWindowManager.
   */
  internal val toolWindowManager: BackendServerToolWindowManager get() = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager

  internal fun init() {
    // The flag is set at most once, and never while bypassed; repeat calls and bypass mode return
    // without touching the factory.
    if (!BackendToolWindowHost.isBypassed() && !_initialized) {
      _initialized = true
    }
    else return
    // Without a factory the flag stays set, so init has no further effect.
    val factory = toolWindowFactory ?: return
    // Factory calls run under the session's client id, so they act for that client.
    ClientId.withClientId(session.clientId) {
      isAvailable = factory.shouldBeAvailable(project)
      factory.init(this)
      // The coroutine carries the client id as a context element and is cancelled when the
      // window's disposable is disposed.
      lifetime.coroutineScope.launch(session.clientId.asContextElement()) {
        factory.manage(this@BackendToolWindow, toolWindowManager)
      }.cancelOnDispose(disposable)
    }
  }

  internal fun createContentIfNeeded() {
    // Same one-shot guard as init, so factory content is created at most once.
    if (!BackendToolWindowHost.isBypassed() && !_contentCreated) {
      _contentCreated = true
    }
    else return
    val factory = toolWindowFactory ?: return
    ClientId.withClientId(session.clientId) {
      factory.createToolWindowContent(project, this)
    }
  }

  override fun getId(): String = _id

  override fun getDisposable(): Disposable = _disposable

  override fun isDisposed(): Boolean = Disposer.isDisposed(_disposable)

  override fun getProject(): Project = session.project

  override fun getComponent(): JComponent = _contentManager.component

  override fun getContentManager(): ContentManager {
    // Reading contentManager is what triggers lazy content creation.
    createContentIfNeeded()
    return _contentManager
  }

  override fun getContentManagerIfCreated(): ContentManager? {
    return when {
      // Returns null only while the host is enabled and content is not yet built; otherwise the
      // manager is returned even if it is still empty.
      BackendToolWindowHost.isEnabled() && !_contentCreated -> null
      else -> _contentManager
    }
  }

  override fun getDecorator(): InternalDecorator = _decorator

  override fun getDecoration(): ToolWindowEx.ToolWindowDecoration {
    return ToolWindowEx.ToolWindowDecoration(_icon, additionalGearActions)
  }

  /**
   * Goes through contentManager, so it also creates content; the cast throws if the component
   * lacks ComponentWithEmptyText.
   */
  override fun getEmptyText(): StatusText? = (contentManager.component as ComponentWithEmptyText).emptyText

  override fun getAnchor(): ToolWindowAnchor = _model.position.toIdeaAnchor()

  override fun setAnchor(anchor: ToolWindowAnchor, runnable: Runnable?) {}

  override fun canCloseContents(): Boolean = _model.canCloseContents

  override fun isSplitMode(): Boolean = _model.sideTool

  override fun setSplitMode(split: Boolean, runnable: Runnable?) {}

  override fun getReady(requestor: Any): ActionCallback = ActionCallback.DONE

  /**
   * A missing state defaults to Hidden, so the window then counts as not visible.
   */
  override fun isVisible(): Boolean = _model.state.valueOrDefault(BeToolWindowState.Hidden) != BeToolWindowState.Hidden

  override fun isActive(): Boolean {
    // When bypassed, active simply mirrors visible; otherwise the window must be visible and
    // reported active by the manager.
    if (BackendToolWindowHost.isBypassed()) return isVisible
    if (!isVisible) return false
    return ClientId.withClientId(session.clientId) {
      toolWindowManager.isActiveToolWindow(id)
    }
  }

  override fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean) {
    // The forced flag is not passed on, and the manager must be a ToolWindowManagerImpl for the
    // cast to succeed.
    ClientId.withClientId(session.clientId) {
      (toolWindowManager as ToolWindowManagerImpl).activateToolWindow(id, runnable, autoFocusContents)
    }
  }

  override fun show(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.showToolWindow(id)
    }
    // The runnable is queued with invokeLater rather than run before returning.
    callLater(runnable)
  }

  override fun hide(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.hideToolWindow(id, false)
    }
    callLater(runnable)
  }

  override fun remove() {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.unregisterToolWindow(id)
    }
  }

  override fun isAutoHide(): Boolean = false

  override fun setAutoHide(value: Boolean) {}

  override fun getType(): ToolWindowType = ToolWindowType.DOCKED

  override fun setType(type: ToolWindowType, runnable: Runnable?) {}

  override fun getInternalType(): ToolWindowType {
    return ToolWindowType.DOCKED
  }

  override fun getIcon(): Icon? = _icon

  override fun setIcon(icon: Icon) {
    if (!BackendToolWindowHost.isBypassed()) {
      // An equal icon returns early and keeps the cache; in bypass mode _icon is left unchanged
      // but the cache is still cleared.
      if (icon == _icon) return
      _icon = icon
    }
    _iconModel = null
  }

  /**
   * With the host enabled, the model is built from _icon on first request and cached. Otherwise
   * only the cache is returned, which is null after any setIcon, e.g. setIcon(x) then
   * getIconModel() gives null.
   */
  fun getIconModel(): IconModel? = when {
    BackendToolWindowHost.isEnabled() -> {
      if (_iconModel == null) _icon?.let { _iconModel = it.toModel() }
      _iconModel
    }
    else -> {
      _iconModel
    }
  }

  override fun getTitle(): String? {
    if (BackendToolWindowHost.isBypassed()) return null
    // Uses the selected content's display name, so it is null when nothing is selected, and the
    // lookup creates content if needed.
    return contentManager.selectedContent?.displayName
  }

  override fun setTitle(title: String?) {}

  override fun getStripeTitle(): String {
    return _model.title.text.value
  }

  override fun getStripeTitleProvider(): Supplier<String> {
    // The supplier reads stripeTitle on every get, so it follows later changes to the model's
    // title.
    return Supplier { stripeTitle }
  }

  override fun setStripeTitle(title: String) {}

  override fun setStripeTitleProvider(title: Supplier<String>) {}

  override fun isAvailable(): Boolean = _available

  override fun setAvailable(value: Boolean) {
    setAvailable(value, null)
  }

  override fun setAvailable(value: Boolean, runnable: Runnable?) {
    // A change is recorded only when the host is enabled and the value differs, and becoming
    // unavailable also hides the window. The runnable is still scheduled even when nothing
    // changes.
    if (BackendToolWindowHost.isEnabled() && _available != value) {
      _available = value
      if (!value) {
        toolWindowManager.hideToolWindow(id, false)
      }
    }
    callLater(runnable)
  }

  override fun setContentUiType(type: ToolWindowContentUiType, runnable: Runnable?) {}

  override fun setDefaultContentUiType(type: ToolWindowContentUiType) {}

  override fun getContentUiType() = ToolWindowContentUiType.TABBED

  override fun installWatcher(contentManager: ContentManager) {
    ContentManagerWatcher.watchContentManager(this, contentManager)
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    _contentManager.addContentManagerListener(listener)
  }

  override fun setDefaultState(anchor: ToolWindowAnchor?, type: ToolWindowType?, floatingBounds: Rectangle?) {}

  override fun setToHideOnEmptyContent(hideOnEmpty: Boolean) {}

  override fun isShowStripeButton(): Boolean {
    if (BackendToolWindowHost.isBypassed()) return true
    // Falls back to true when bypassed or when the manager has no host window for this id.
    val toolWindow = toolWindowManager.getHostToolWindow(id) ?: return true
    return toolWindow.isShowStripeButton
  }

  override fun setShowStripeButton(value: Boolean) {}

  override fun showContentPopup(inputEvent: InputEvent) {}

  override fun setTitleActions(actions: List<AnAction>) {
    titleActions = actions
  }

  override fun stretchWidth(value: Int) {}

  override fun stretchHeight(value: Int) {}

  override fun setAdditionalGearActions(additionalGearActions: ActionGroup?) {
    this.additionalGearActions = additionalGearActions
  }

  override fun setTabActions(vararg actions: AnAction) {
    // Replaces the previous tab actions completely instead of appending to them.
    westActionGroup.removeAll()
    westActionGroup.addAll(*actions)
  }

  override fun setTabDoubleClickActions(actions: List<AnAction>) {}

  private fun callLater(runnable: Runnable?) {
    // A null runnable schedules nothing.
    runnable?.let {
      ApplicationManager.getApplication().invokeLater(it)
    }

  }
}
