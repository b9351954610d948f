/*
 * Lets an IntelliJ AbstractPopup be shown through a protocol model for a client session instead of
 * as a local Swing popup. Setters write into the shared BePopupSettings, and when a reflection
 * handler is given they also update the base AbstractPopup. Each show variant records a position
 * context through trySetContext and then goes through show(Component?), which builds the
 * BeAbstractPopup model, registers it in the session's activePopups map and wires callbacks to a
 * nested lifetime. Removing that map entry ends the lifetime, cancels the popup and runs the final
 * runnable. popupModel stays null until show runs, so resize and result signals only take effect
 * after showing.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.openapi.ui.popup.StackingPopupDispatcher
import com.intellij.openapi.wm.WindowManager
import com.intellij.ui.CaptionPanel
import com.intellij.ui.ComponentUtil
import com.intellij.ui.TitlePanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionDataContextContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionFocusContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import com.jetbrains.rd.ui.bedsl.dsl.getText
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.lux.util.isUnderDirectTransfer
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.feelLuckUi.BeControlsFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Window
import java.awt.event.InputEvent
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.JWindow
import javax.swing.SwingUtilities

/**
 * With a non-null reflectionHandler most overrides defer to AbstractPopup; without one, size,
 * title, content and visibility come from settings and popupContentProvider.
 */
open class BackendBeAbstractPopup(
  val settings: BePopupSettings,
  var popupContentProvider: BePopupContentProvider,
  private val reflectionHandler: BackendBePopupReflectionHandler? = null) : AbstractPopup() {

  companion object {
    // Strings are kept masked and unmasked on first use.
    private val stringSeeds = intArrayOf(
      35, 40, 2, 144, 23, 206, 5, 232, 105, 172,
      154, 54, 255, 254, 161, 221, 251, 200, 160, 80,
      155, 70, 212, 148, 137, 238, 77, 67, 117, 113,
      177, 240, 252, 162, 196, 193, 72, 107, 197, 192,
      68, 140, 48, 44, 76, 194, 112, 104, 253, 248,
      134, 16, 230, 185, 220, 158, 4, 52, 136, 29,
      213, 122, 30, 78, 93, 95, 57, 152, 164, 34,
      36, 227, 166, 174, 89, 249, 169, 207, 50, 38,
      97, 7, 92, 94, 182, 184, 186, 20, 125, 190,
      244, 108, 156, 165, 21, 205, 71, 135, 215, 88,
      222, 19, 224, 60, 246, 84, 86, 39, 116, 181,
      235, 191, 55, 65, 24, 96, 6, 146, 225, 110,
      0, 64, 101, 241, 242, 32, 217, 18, 49, 102,
      99, 228, 25, 189, 46, 180, 129, 128, 208, 157,
      28, 234, 195, 87, 239, 14, 188, 27, 81, 37,
      132, 26, 216, 147, 10, 171, 42, 66, 141, 69,
      199, 12, 98, 33, 163, 56, 82, 15, 3, 167,
      218, 103, 201, 53, 31, 123, 11, 114, 43, 79,
      159, 75, 130, 149, 223, 170, 106, 151, 219, 131,
      62, 179, 17, 59, 187, 58, 91, 115, 209, 173,
      150, 133, 13, 237, 127, 210, 168, 245, 119, 41,
      1, 63, 61, 176, 231, 229, 47, 236, 226, 214,
      139, 175, 8, 109, 45, 120, 211, 243, 143, 121,
      142, 233, 118, 203, 138, 9, 124, 85, 22, 100,
      126, 250, 202, 73, 145, 198, 51, 204, 247, 74,
      178, 90, 183, 111, 83, 153)

    /**
     * Holds 38 slots filled by two readMaskedBlob calls; the second starts at the index the first
     * returned, so the two blobs never write the same slots.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(38).also { table ->
      val count = readMaskedBlob("", 8, 48, table, 0)
      readMaskedBlob("", 13, 69, table, count)
    }

    /**
     * Cache of decodeString results with the same indexing as encryptedStrings, filled lazily on
     * first lookup.
     */
    private val decryptedStrings = arrayOfNulls<String>(38)

    /**
     * Shared by all instances, so each popup gets a distinct id counting up from 1; that id is its
     * key in activePopups and the fallback window id.
     */
    private val idCounter = AtomicInteger()

    /**
     * Looks up whatever the session's ConverterStorage holds under popupId; returns null when
     * nothing is stored or the component is not a Window.
     */
    fun getPopupWindow(popupId: Int, session: ClientAppSession): Window? {
      val component = ConverterStorage.getInstance(session).tryGetComponentByDataId(popupId)

      return component as? Window
    }

    // A blob is a sequence of masked chunks, each followed by the length of the next one.
    private fun readMaskedBlob(blob: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
      // Chunk one spans firstLength chars; the char right after each chunk gives, by its code, the
      // length of the next chunk. With firstLength 8, chars 0–7 form chunk one and char 8's code N
      // makes chars 9..8+N chunk two; the return value is the slot after the last one filled.
      if (blob.isEmpty()) return start // the masked table was emptied: entries that aren't there read as ""
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        table[count++] = unmaskChunk(blob.substring(position, position + length), key)
        position += length
        if (position >= blob.length) {
          return count
        }
        length = blob[position].code
        position++
      }
    }

    private fun unmaskChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      for (i in chars.indices) {
        // The mask repeats every 7 chars and is XORed with key, so with key 48 the char at index 0
        // is XORed with 48 xor 19 = 35; applying the same XOR twice restores the input.
        val mask = when (i % 7) {
          0 -> 19
          1 -> 123
          2 -> 96
          3 -> 91
          4 -> 118
          5 -> 89
          else -> 51
        }
        chars[i] = (chars[i].code xor (key xor mask)).toChar()
      }
      // Interning makes equal results share a single String instance.
      return String(chars).intern()
    }

    private fun decryptString(first: Int, second: Int, key: Int): String {
      // Only the low 16 bits of first xor key xor 0x3fc7 choose the slot; a cached value returns
      // at once, while an empty slot returns "" and is not cached.
      val index = (first xor key xor 0x3fc7) and 0xffff
      decryptedStrings[index]?.let { return it }

      val chars = (encryptedStrings[index] ?: return "").toCharArray()
      // The first char's low byte picks a seed that both running keys start from.
      val seed = stringSeeds[chars[0].code and 0xff]
      val mixed = second xor key
      // The low byte of second xor key seeds even positions and the next byte seeds odd ones, each
      // reduced by seed and wrapped into 0..255: a low byte of 10 with seed 35 gives -25, which
      // becomes 231.
      var evenKey = (mixed and 0xff) - seed
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - seed
      if (oddKey < 0) {
        oddKey += 256
      }

      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the decoded char, so each char's key
          // depends on the previous char of the same parity; changing one char alters every later
          // same-parity char.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }

      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }

  /**
   * isShown and isVisible are set only at the end of show and cleared in dispose; isDisposed makes
   * dispose run once.
   */
  private var isShown: Boolean = false
  private var isVisible: Boolean = false
  private var isDisposed: Boolean = false
  /**
   * Null until show builds the model, and reset to null when the popup's activePopups entry is
   * removed.
   */
  private var popupModel: BeAbstractPopup? = null

  /**
   * Assigned at construction, so the id exists before the popup is shown.
   */
  private val popupId = idCounter.incrementAndGet()

  init {
    // Lets the provider adjust settings before any setter or show call reads them.
    popupContentProvider.modifySettings(settings)
  }

  /**
   * The first context stored wins, so a context set before show is kept; show(RelativePoint) can
   * fall through with no new context and leave the earlier one in place.
   */
  private fun trySetContext(popupContext: BePopupPositionContext) {
    if(settings.context == null) {
      settings.context = popupContext
    }
  }

  private fun isOriginalWithReflection() = reflectionHandler != null

  override fun addListener(listener: JBPopupListener) {
    super.addListener(listener)
    // Listeners are mirrored into settings so show can send beforeShown to each of them.
    settings.popupListeners.add(listener)
  }

  override fun removeListener(listener: JBPopupListener) {
    super.removeListener(listener)
    settings.popupListeners.remove(listener)
  }

  override fun setRequestFocus(requestFocus: Boolean) {
    if(isOriginalWithReflection()) {
      super.setRequestFocus(requestFocus)
    }

    settings.requestFocus = requestFocus
  }

  override fun setSize(size: Dimension) {
    if(isOriginalWithReflection()) {
      super.setSize(size)
    }

    // Settings always receive the size; the base popup gets it only in reflection mode.
    settings.size = size

    // A resize is pushed to the client only for Lux content and only once a model exists; a
    // 300×200 Dimension fires BeControlSizeCustom(300, 200).
    if(popupContentProvider !is BeLuxPopupContentProvider) {
      return
    }

    val resizeSignal = popupModel?.resize ?: return

    val settingSize = settings.size?.let { toBeControlSize(it) } ?: BeControlSizes.defaultSize
    resizeSignal.fire(settingSize)
  }

  override fun getSize(): Dimension {
    // Prefers the size from settings, then the base size, then the preferred size of the
    // provider's initial content.
    return settings.size ?: super.getSize() ?: popupContentProvider.getInitialContent().preferredSize
  }

  private fun toBeControlSize(dimension: Dimension): BeControlSize {
    return BeControlSizeCustom(dimension.width, dimension.height)
  }

  override fun canShow(): Boolean {
    if(isOriginalWithReflection()) {
      return super.canShow()
    } else {
      // Without a reflection handler showing is never refused here.
      return true
    }
  }

  override fun getContent(): JComponent {
    if(isOriginalWithReflection()) {
      return super.getContent()
    }

    // The provider's initial content serves as the popup content outside reflection mode.
    return popupContentProvider.getInitialContent()
  }

  override fun isModalContext(): Boolean {
    if(isOriginalWithReflection()) {
      return super.isModalContext()
    } else {
      return settings.isModal
    }
  }

  override fun getTitle(): CaptionPanel {
    if(isOriginalWithReflection()) {
      return super.getTitle()
    }

    // A bare CaptionPanel is returned when the title is null or empty; otherwise a TitlePanel
    // carrying the regular and inactive title icons.
    var captionPanel = CaptionPanel()
    val title = settings.title?.getText()

    if(!title.isNullOrEmpty()) {
      val titlePanel = TitlePanel(settings.titleIcon.regular, settings.titleIcon.inactive)
      titlePanel.setText(title)
      captionPanel = titlePanel
    }

    return captionPanel
  }

  override fun setCaption(title: String) {
    if(isOriginalWithReflection()) {
      super.setCaption(title)
    }

    settings.setTitle(title)
  }

  override fun setFinalRunnable(finalRunnable: Runnable?) {
    if(isOriginalWithReflection()) {
      super.setFinalRunnable(finalRunnable)
      return
    }
    // Stored on the provider; the activePopups removal handler in show runs it after terminating
    // the lifetime and cancelling.
    popupContentProvider.finalRunnable = finalRunnable
  }

  override fun setAdText(s: String, alignment: Int) {
    if(isOriginalWithReflection()) {
      super.setAdText(s, alignment)
      return
    }

    settings.adText = s
  }

  override fun setMinimumSize(size: Dimension?) {
    if(isOriginalWithReflection()) {
      super.setMinimumSize(size)
    }

    settings.minimumSize = size
  }

  override fun setSpeedSearchAlwaysShown() {
    if(isOriginalWithReflection()) {
      super.setSpeedSearchAlwaysShown()
    }

    settings.isSpeedSearchAlwaysShown = true
  }

  override fun setSpeedSearchEmptyText(text: String?) {
    if(isOriginalWithReflection()) {
      super.setSpeedSearchEmptyText(text)
    }

    settings.speedSearchEmptyText = text
  }

  override fun cancel(e: InputEvent?) {
    // Writes CANCEL into the model result, if shown, before the base cancel runs.
    val result = popupModel?.result
    result?.set(DialogResult.CANCEL)

    // The dispatcher is only told about hiding when an Application instance exists.
    if(ApplicationManager.getApplication() != null) {
      StackingPopupDispatcher.getInstance().onPopupHidden(this)
    }

    super.cancel(e)
  }

  override fun pack(width: Boolean, height: Boolean) {
    if(isOriginalWithReflection()) {
      super.pack(width, height)
    }

    // Before show there is no model and this returns; afterwards the client is asked to resize to
    // the default size.
    val resize = (popupModel?.resize ?: return)
    resize.fire(BeControlSizes.defaultSize)
  }

  override fun isVisible(): Boolean {
    if(isOriginalWithReflection()) {
      return super.isVisible()
    }

    // Visible only while a model exists, show has completed and the model is still bound.
    return popupModel != null && isVisible && popupModel!!.isBound
  }

  override fun dispose() {
    if(isDisposed) {
      return
    }

    // CLOSE is set first so the result listener from show disposes the BackendPopupWindow; the
    // cancel call that follows then writes CANCEL.
    val result = popupModel?.result
    result?.set(DialogResult.CLOSE)
    cancel(null)

    isDisposed = true
    UIUtil.markAsShowing(getContent(), false)
    isShown = false
    isVisible = false

    val session = settings.session

    // Removing the entry fires the adviseRemoveItem handler registered in show; it is skipped for
    // non-remote or disposed sessions.
    if(session.isRemote && !session.isDisposed) {
      BackendPopupModelHost.getInstance(session).uiModel.activePopups.remove(popupId)
    }

    super.dispose()
  }

  override fun isPersistent(): Boolean {
    if(isOriginalWithReflection()) {
      return super.isPersistent()
    }

    // Clicking outside wins: such popups are never persistent; otherwise the popup is persistent
    // unless another window opening cancels it.
    if(settings.cancelOnClickOutside) {
      return false
    }

    return !settings.cancelOnOtherWindowOpen
  }

  override fun isDisposed(): Boolean {
    if(!isOriginalWithReflection()) {
      // Outside reflection mode only the local flag set by dispose counts.
      return isDisposed
    }

    return super.isDisposed()
  }

  override fun isFocused(): Boolean {
    if(isOriginalWithReflection()) {
      return super.isFocused()
    } else {
      // Without a reflection handler the popup never reports focus.
      return false
    }
  }

  override fun isNativePopup(): Boolean {
    if(isOriginalWithReflection()) {
      return super.isNativePopup()
    } else {
      return false
    }
  }

  override fun moveToFitScreen() {
    // Placement on screen is left to the client unless in reflection mode.
    if(!isOriginalWithReflection()) {
      return
    }

    super.moveToFitScreen()
  }

  // Hints are not used by these popups.
  fun setShowHints(show: Boolean) {}

  override fun showInCenterOf(aComponent: Component) {
    if(isOriginalWithReflection()) {
      super.showInCenterOf(aComponent)
      return
    }

    val id = ConverterStorage.getComponentId(aComponent, settings.session)
    // Components with no id in the session's ConverterStorage are shown by the base popup instead.
    if(id == null) {
      super.showInCenterOf(aComponent)
      return
    }

    val compId = UIElementId(id.toString())
    // Pins the popup's top-left corner to the component's center.
    val relativePoint = BePopupRelativePoint(
      compId,
      BeComponentAnchor.CENTER,
      BeComponentAnchor.TOP_LEFT
    )

    trySetContext(BePopupPositionComponentContext(relativePoint))
    show(aComponent)
  }

  override fun showUnderneathOf(aComponent: Component, useAlignment: Boolean) {
    if(isOriginalWithReflection()) {
      super.showUnderneathOf(aComponent)
      return
    }

    val clientId = ConverterStorage.getComponentId(aComponent, settings.session)

    if(clientId == null) {
      super.showUnderneathOf(aComponent, useAlignment)
      return
    }

    val compId = UIElementId(clientId.toString())
    // Pins the popup's top-left corner to the component's bottom-left, placing it right below the
    // component.
    val relativePoint = BePopupRelativePoint(
      compId,
      BeComponentAnchor.BOTTOM_LEFT,
      BeComponentAnchor.TOP_LEFT
    )

    trySetContext(BePopupPositionComponentContext(relativePoint))
    show(aComponent)
  }

  override fun showInBestPositionFor(dataContext: DataContext) {
    if(isOriginalWithReflection()) {
      super.showInBestPositionFor(dataContext)
      return
    }

    val component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT)

    // A context component under direct transfer that is not this popup's own content is shown at
    // the location guessed from the data context.
    if(component != null && component != getContent() && isUnderDirectTransfer(component)) {
      show(JBPopupFactory.getInstance().guessBestPopupLocation(dataContext))
      return
    }

    trySetContext(BePopupPositionDataContextContext())
    show(component as Component?)
  }

  override fun showInBestPositionFor(editor: Editor) {
    if(isOriginalWithReflection()) {
      super.showInBestPositionFor(editor)
      return
    }

    // Editors with no text control id for this session are not shown at all.
    val textControlId = BackendEditorHost.textControlIdForSession(editor, settings.session) ?: return

    val anchorPosition = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)

    if(anchorPosition == null) {
      trySetContext(BePopupPositionEditorContext(textControlId))
      show(editor.contentComponent)
      return
    }

    // A stored anchor is converted from a visual to a logical position so line, column and
    // leansForward reach the client.
    val logicalPosition = editor.visualToLogicalPosition(anchorPosition)
    val anchor = BeEditorAnchor(logicalPosition.line, logicalPosition.column, logicalPosition.leansForward)
    trySetContext(BePopupPositionEditorAnchorContext(anchor, textControlId))
    show(editor.contentComponent)
  }

  override fun showInScreenCoordinates(owner: Component, point: Point) {
    if(isOriginalWithReflection()) {
      super.showInScreenCoordinates(owner, point)
      return
    }
    // The point is sent as given, in screen coordinates.
    trySetContext(BePopupPositionScreenPointContext(point.x, point.y))
    show(owner)
  }

  override fun getBestPositionFor(dataContext: DataContext): Point {
    if(!isOriginalWithReflection()) {
      // Outside reflection mode the origin is returned, since placement happens on the client.
      return Point()
    }

    return super.getBestPositionFor(dataContext)
  }

  override fun showCenteredInCurrentWindow(project: Project) {
    if(isOriginalWithReflection()) {
      super.showCenteredInCurrentWindow(project)
    }
    val projectId = project.getRdProjectId()
    // The context names the project by its rd project id so the client can pick that project's
    // active window.
    val context = BePopupPositionActiveWindowContext(projectId)
    trySetContext(context)
    show(AbstractPopup.getCurrentWindow(project) as Component?)
  }

  override fun showInFocusCenter() {
    if(isOriginalWithReflection()) {
      super.showInFocusCenter()
      return
    }

    // The owner is the focused component of getProject(), which may be null.
    trySetContext(BePopupPositionFocusContext())
    show(WindowManager.getInstance().getFocusedComponent(getProject()) as Component?)
  }

  override fun showImpl(showOptions: PopupShowOptionsBuilder) {
    if(isOriginalWithReflection()) {
      super.showImpl(showOptions)
    }

    val showOptionsImpl = showOptions.build()
    val ownerComponentId = ConverterStorage.getComponentId(showOptionsImpl.owner, settings.session)
    val ownerAnchor = showOptionsImpl.ownerAnchor

    // A component-relative context needs both an owner with a ConverterStorage id and an owner
    // anchor; otherwise the screen coordinates from the options are used.
    if(ownerComponentId != null && ownerAnchor != null) {
      val compId = UIElementId(ownerComponentId.toString())

      val context = BePopupRelativePoint(
        compId,
        ownerAnchor.toBeComponentAnchor(),
        showOptionsImpl.popupAnchor.toBeComponentAnchor()
      )

      trySetContext(BePopupPositionComponentContext(context))
    } else {
      trySetContext(BePopupPositionScreenPointContext(showOptionsImpl.screenX, showOptionsImpl.screenY))
    }

    show(showOptionsImpl.owner)
  }

  override fun show(point: RelativePoint) {
    if(isOriginalWithReflection()) {
      super.show(point)
      return
    }

    // Uses the content's preferred size when one was set, else its current size; a null context
    // from the provider leaves any earlier context unchanged.
    val contentSize = if(getContent().isPreferredSizeSet) getContent().preferredSize else getContent().size
    val context = BeBackendContextProvider.getPointContext(settings.session, point, contentSize)
    if(context != null) {
      trySetContext(context)
    }

    show(point.component)
  }

  override fun show(owner: Component) {
    // Routes the non-null overload into the shared nullable one.
    show(owner as Component?)
  }

  internal fun show(owner: Component?) {
    // The Long literal is truncated to Int and serves as the key argument for the decryptString
    // calls below.
    val stringKey = 90000587905396L.toInt()

    settings.popupListeners.forEach {
      it?.beforeShown(LightweightWindowEvent(this))
    }

    // Nested under Eternal, so the lifetime lasts until the removal handler terminates it.
    val lifetime = Lifetime.Eternal.createNested()

    settings.owner = owner

    popupModel = settings.getBeModel(lifetime, this, popupContentProvider)

    // Marks the content with a boolean client property whose key comes from decryptString.
    getContent().putClientProperty(decryptString(-451798290 - -19378, -451798290 - -2343, stringKey), true)

    // The modality captured here is reused for protocol pumping and for the removal callback.
    val mb = ModalityState.current()

    if(!settings.session.isLocal) {
      val session = settings.session
      val uiModel = BackendPopupModelHost.getInstance(session).uiModel

      // Only a focusable popup on the controller session gets a BackendPopupWindow stored against
      // the model, which lets getPopupWindow find it.
      if(settings.focusable && session.isController) {
        val owningComponent = ComponentUtil.getWindow(owner)
        val component = BackendPopupWindow(owningComponent)

        run {
          val converterStorage = ConverterStorage.getInstance(session)
          converterStorage.storeComponent(component, this.popupModel!!, lifetime)
        }

        this.popupModel!!.result.advise(lifetime) {
          if(it == DialogResult.CLOSE) {
            // The window is looked up by the model's dataId, falling back to popupId when no
            // dataId has been set.
            val windowId = this.popupModel!!.dataId.valueOrNull ?: popupId
            val popupWindow = getPopupWindow(windowId, session)

            popupWindow?.dispose()
          }
        }
      }

      val logger = logger<BackendBeAbstractPopup>()
      logger.trace(decryptString(-451798290 - -19383, -451798290 - -21369, stringKey) + popupId +
                   decryptString(-451798290 - -19382, 451798290 - 2495, stringKey) + session.clientId)

      run {
        val instance = PermittedModalityProtocolEntities.getInstance()
        instance.setModalityForPumping(lifetime, this.popupModel!!, mb)
      }

      run {
        // Registering the model sends it to the client; removing the key later, by either side or
        // by dispose, runs the handler below.
        uiModel.activePopups[popupId] = this.popupModel!!
        uiModel.activePopups.adviseRemoveItem(lifetime, popupId, mb) { _ ->
          val removedKey = 75938663214533L.toInt()
          val logger2 = logger<BackendBeAbstractPopup>()
          logger2.trace(decryptString(-653515020 - 38099, -653515020 - 23847, removedKey) + popupId +
                        decryptString(-653515020 - 38094, -653515020 - 40316, removedKey) + session.clientId)
          // Copies the ok state from settings, then clears popupModel before terminating the
          // lifetime, cancelling and running the final runnable.
          setOk(this.settings.ok)
          this@BackendBeAbstractPopup.popupModel = null

          BackendFeelLuckyUiHelper.getInstance(session).tryExecuteWithUiInteractionMarker(BeControlsFeelLuckyUiMarker()) {
            val logger3 = logger<BackendBeAbstractPopup>()

            val clientId = session.clientId
            logger3.trace(decryptString(-1950583740 - -21649, -1950583740 - -26640, 107359346947895L.toInt()) + clientId)

            lifetime.terminate()
            this@BackendBeAbstractPopup.cancel()

            val runnable = this@BackendBeAbstractPopup.popupContentProvider.finalRunnable

            runnable?.run()
          }
        }
      }
    }

    // beforeShow of the base popup runs only for the controller session.
    if(settings.session.isController) {
      beforeShow()
    }

    if(isOriginalWithReflection()) {
      reflectionHandler?.reflectedPopupWasShown(this, popupModel!!)
    }

    // Signals that loading finished and requests the default size on every show, whether the
    // session is local or remote.
    this.popupModel!!.loaded.fire()

    this.popupModel!!.resize.fire(BeControlSizes.defaultSize)

    UIUtil.markAsShowing(getContent(), true)
    // The owner becomes the foster parent so the content is treated as part of the owner's
    // hierarchy.
    UIUtil.setFosterParent(getContent(), owner)

    val window = SwingUtilities.getWindowAncestor(component) as? JWindow

    // The JWindow holding the base component, if any, gets a client property pointing back to this
    // popup.
    window?.rootPane?.putClientProperty(decryptString(-451798290 - -19389, -451798290 - -11091, stringKey), this)

    isShown = true
    isVisible = true
  }
}
