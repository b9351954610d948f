/*
 * RdBalloon implements the platform Balloon by publishing a BeBalloon model into a per-session
 * map, beBalloons, rather than painting anything itself. show() runs several guards and fires
 * beforeShown. It then builds the model from settings.content and attaches a position context
 * worked out from the tracker. Next it subscribes to the model's hide signal and to removals from
 * the map, inserts the model under a per-instance id and fires updateLayout. Every close path ends
 * in hideAndDispose, where the nested lifetime acts as a once-only guard. The trace messages come
 * from decryptString, which reads a table filled in the companion init.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.Balloon.Position
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.intellij.util.ui.PositionTracker.Static
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.getProject
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.JLayeredPane

/**
 * settings.content is the Swing component used twice: it is registered with ShowingContainer and
 * converted into the model's content, while settings.toBeModel supplies the balloon's own settings
 * model.
 */
class RdBalloon(private val session: ClientAppSession, private val settings: RdBalloonSettings) : Balloon {

  companion object {
    // Mask applied to each packed chunk while the string table is built
    private val chunkKeys = intArrayOf(108, 85, 25, 110, 21, 19, 79)

    // Start offsets for decoding, selected by the first char of an entry
    private val keyTable = intArrayOf(
      78, 144, 128, 34, 66, 77, 210, 113, 9, 68,
      170, 137, 249, 148, 125, 159, 244, 206, 33, 35,
      119, 198, 221, 160, 72, 44, 42, 248, 38, 199,
      236, 8, 238, 201, 27, 55, 56, 97, 143, 52,
      219, 217, 237, 114, 192, 200, 54, 151, 254, 122,
      179, 24, 186, 88, 156, 255, 13, 247, 145, 41,
      233, 117, 224, 132, 49, 215, 31, 207, 116, 251,
      3, 58, 0, 235, 71, 115, 103, 51, 76, 21,
      63, 57, 241, 245, 19, 82, 109, 87, 67, 84,
      184, 73, 155, 178, 70, 28, 226, 127, 214, 60,
      40, 252, 2, 197, 23, 218, 59, 195, 222, 174,
      189, 138, 124, 140, 228, 231, 154, 239, 212, 194,
      96, 30, 22, 172, 20, 152, 243, 161, 36, 250,
      118, 89, 142, 80, 106, 229, 185, 164, 130, 6,
      225, 204, 74, 202, 216, 158, 91, 92, 176, 94,
      86, 4, 205, 126, 168, 17, 253, 163, 98, 169,
      99, 105, 43, 62, 120, 39, 166, 83, 32, 157,
      234, 141, 47, 93, 183, 108, 129, 188, 79, 133,
      26, 136, 1, 81, 64, 61, 139, 171, 134, 208,
      18, 232, 25, 203, 29, 50, 10, 149, 45, 196,
      182, 65, 101, 95, 240, 173, 223, 110, 123, 227,
      181, 180, 12, 220, 162, 150, 100, 7, 175, 147,
      191, 16, 11, 15, 190, 211, 102, 46, 14, 85,
      53, 5, 90, 104, 246, 135, 187, 193, 107, 230,
      112, 121, 111, 153, 213, 242, 69, 209, 75, 177,
      37, 131, 167, 48, 146, 165
    )

    /**
     * encryptedStrings holds raw entries by slot and decryptedStrings caches the decoded result at
     * the same slot; both have 31 entries, so every slot computed in decryptString must fall in
     * 0..30.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // The second unpackStrings call starts at the index returned by the first, so the two
      // segments fill the table one after the other.
      val table = arrayOfNulls<String>(31)
      val count = unpackStrings("", 7, 114, table, 0)
      unpackStrings("", 28, 96, table, count)
      encryptedStrings = table
      decryptedStrings = arrayOfNulls(31)
    }

    private val logger = Logger.getInstance(RdBalloon::class.java)
    /**
     * Shared by every RdBalloon in the process; incrementAndGet gives each instance its own key,
     * starting at 1, in the session's beBalloons map.
     */
    private val idCounter = AtomicInteger()

    // Splits a packed segment into its length-prefixed chunks and unmasks each one
    private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      if (data.isEmpty()) return start // the packed table was emptied: entries that aren't there read as ""
      var index = start
      var position = -1
      var length = firstLength
      while (true) {
        // position starts at -1, so this increment lands on 0 for the first chunk and steps past
        // the length char before every later chunk.
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor chunkKeys[i % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        position += length
        if (position >= data.length) {
          return index
        }
        length = data[position].code
      }
    }

    // Decodes a table entry on first use and caches it
    private fun decryptString(id: Int, seed: Int, methodKey: Int): String {
      val slot = (id xor methodKey xor 0x7b29) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = (encryptedStrings[slot] ?: return "").toCharArray()
      val offset = keyTable[chars[0].code and 0xff]
      val mixed = seed xor methodKey
      // Wraps into 0..255: for example, a low byte of 10 with an offset of 30 gives -20, which
      // becomes 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        // Each key is rotated right by 3 bits within a byte and mixed with the char just produced,
        // so every output char depends on all earlier chars of the same parity.
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }

  /**
   * The same per-session map is shared by every balloon; this instance only acts on entries under
   * balloonRdMapId.
   */
  private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons
  /**
   * Nested in the model host's lifetime, so ending the host also ends this balloon's
   * subscriptions; hideAndDispose terminates it.
   */
  private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime: Lifetime = lifetimeDefinition.lifetime
  private val balloonRdMapId = idCounter.incrementAndGet()

  /**
   * Stays null until show gets past its guards, and until then both revalidate overloads do
   * nothing.
   */
  private var balloonBeModel: BeBalloon? = null
  /**
   * A set, so a listener added twice is notified once, and copy-on-write, so a listener may add
   * others while the set is being iterated.
   */
  private val myPopupListeners: MutableCollection<JBPopupListener> = CopyOnWriteArraySet()

  private var myOnClickListener: ActionListener? = null
  private var isShown = false
  private var showingContainer: ShowingContainer? = null

  override fun show(target: RelativePoint?, preferredPosition: Position?) {
    show(Static<Balloon>(target), preferredPosition)
  }

  /**
   * show balloon in top left corner
   */
  override fun show(pane: JLayeredPane?) {
    // Throws a NullPointerException for a null pane; the anchor is the pane's origin.
    show(RelativePoint(pane!!, Point(0, 0)), Position.above)
  }

  /**
   * show balloon in center of component
   */
  override fun showInCenterOf(component: JComponent?) {
    val size: Dimension = component!!.size
    // A 200x100 component gives the point (100, 50), with the balloon preferred above it.
    show(RelativePoint(component, Point(size.width / 2, size.height / 2)), Position.above)
  }

  /**
   * show balloon on top of specific RdBalloon owner
   */

  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Position?) {
    logger.trace(decryptString(-261622951, -261644476, -261650318))
    // Content marked as a fake balloon is never shown: no listener fires and nothing is registered
    // or published.
    if (settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON) != null) {
      logger.trace(decryptString(-261622952, 261626195, -261650318))
      return
    }

    // Content flagged as a notification balloon is skipped in the same way.
    if (settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG) != null) {
      logger.trace(decryptString(-261622945, -261633232, -261650318))
      return
    }

    if (isShown) {
      logger.trace(decryptString(-261622946, 261620548, -261650318))
      return
    }

    // Only a tracker whose component exists and is invisible stops the show; a null tracker or
    // component goes on.
    if (tracker?.component?.isVisible == false) {
      logger.trace(decryptString(-261622947, -261639934, -261650318))
      return
    }

    // beforeShown fires before isShown is set and before the model exists, so listeners cannot yet
    // observe the model.
    fireBeforeShown()
    isShown = true
    // The project comes from the data context of the tracker's component; with no component, null
    // is passed to getInstance.
    showingContainer = ShowingContainer.getInstance(tracker?.component?.let { DataManager.getInstance().getDataContext(it).getProject() })
    showingContainer?.add(settings.content)

    // The content is converted under this balloon's lifetime, so its bindings end when
    // hideAndDispose terminates it.
    val rdBalloon = BeBalloon(BeBehaviorControl(settings.content.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.POPUP), lifetime)), settings.toBeModel())
    enrichContext(rdBalloon, tracker, preferredPosition)
    balloonBeModel = rdBalloon

    // A hide requested from the client side arrives here with its ok flag and takes the same path
    // as a local hide.
    rdBalloon.hideWithResult.advise(lifetime) { hideOK: Boolean ->
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(540979033, -540974946, 540988519) + hideOK)
      }
      hideAndDispose(hideOK)
    }

    // Subscribed before the insertion at the end of show, so this balloon's own Add event reaches
    // the else branch. Events for other balloons' ids also pass through without effect. Only a
    // Remove of this id hides the balloon.
    beBalloons.adviseAddRemove(lifetime) { addRemove: AddRemove, id: Int, result: BeBalloon ->
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-626458728, 626459505, -626490197) + addRemove + decryptString(-626458727, -626466740, -626490197) + id)
      }

      if (id == balloonRdMapId && addRemove == AddRemove.Remove) {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-626458722, -626464350, -626490197) + id)
        }
        hideAndDispose(false)
      } else {
        logger.trace(decryptString(-626458721, -626465540, -626490197))
      }
    }

    if (logger.isTraceEnabled) logger.trace(decryptString(-261622957, -261638400, -261650318) + balloonRdMapId + decryptString(-261622958, -261646368, -261650318))
    // The insert comes after both subscriptions, so no removal or hide signal can be missed.
    beBalloons[balloonRdMapId] = rdBalloon
    rdBalloon.updateLayout.fire(Unit)

    // Application-wide BalloonListener subscribers are told only after the model is published.
    getBalloonListener().balloonShown(this)
  }

  private fun getBalloonListener(): BalloonListener {
    return ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)
  }

  /**
   * Leaves the context unset when the tracker is null or recalculateLocation returns null, and
   * also when no editor id or point context is found.
   */
  private fun enrichContext(beBalloon: BeBalloon, tracker: PositionTracker<Balloon>?, preferredPosition: Position?) {
    if (tracker == null) {
      return
    }
    val point = tracker.recalculateLocation(this) ?: return

    val bePosition = BeUtil.toBePosition(preferredPosition)
    // For a Static tracker the component comes from the point that was passed to show.
    val component = if (tracker is Static<Balloon>) point.originalComponent else tracker.component

    when (component) {
      is EditorComponentImpl -> {
        // A context that is already an editor context wins; otherwise the popup anchor or the
        // plain editor id is used.
        val popupPositionEditorContext = BeBackendContextProvider.getPointContext(session, point, null)
        if (popupPositionEditorContext is BePopupPositionEditorContext) {
          beBalloon.context.set(popupPositionEditorContext)
          return
        }
        val editor: EditorImpl = component.editor
        val editorId = BackendEditorHost.textControlIdForSession(editor, session) ?: return
        val virtualPosition = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)

        // With an ANCHOR_POPUP_POSITION set on the editor, that visual position is converted to a
        // logical line, column and lean; otherwise only the editor id and position are sent.
        val bePopupPositionEditorContext = if (virtualPosition == null) {
          BePopupPositionEditorContext(editorId, bePosition)
        }
        else {
          val logical = editor.visualToLogicalPosition(virtualPosition)
          val beEditorAnchor = BeEditorAnchor(logical.line, logical.column, logical.leansForward)
          BePopupPositionEditorAnchorContext(beEditorAnchor, editorId, bePosition)
        }
        beBalloon.context.set(bePopupPositionEditorContext)
      }
      is EditorGutterComponentEx -> {
        val editor: EditorEx = component.editor
        val editorImpl = editor as? EditorImpl ?: return
        val editorId = BackendEditorHost.textControlIdForSession(editorImpl, session) ?: return
        // The gutter line comes from the point's coordinates in its original component.
        val lineNumber = editorImpl.xyToLogicalPosition(point.originalPoint).line
        val context = BePopupPositionEditorGutterContext(lineNumber, textControlId = editorId, position = bePosition)
        beBalloon.context.set(context)
      }
      else -> {
        val pointContext = BeBackendContextProvider.getPointContext(session, point, position = bePosition)
        if (pointContext != null) {
          beBalloon.context.set(pointContext)
        }
      }
    }
  }

  /**
   * The size is always reported as zero and bounds are ignored; layout is requested only through
   * updateLayout.
   */
  override fun getPreferredSize(): Dimension = Dimension(0, 0)
  override fun setBounds(bounds: Rectangle?) {}

  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  private fun fireBeforeShown() {
    myPopupListeners.forEach { it.beforeShown(LightweightWindowEvent(this)) }
  }

  private fun fireOnClosed(isOk: Boolean) {
    myPopupListeners.forEach { it.onClosed(LightweightWindowEvent(this, isOk)) }
  }

  override fun hide() {
    logger.trace(decryptString(-1445720285, -1445719475, -1445694457))
    hideAndDispose(false)
  }

  override fun hide(hideOK: Boolean) {
    logger.trace(decryptString(1175340914, 1175354655, 1175338069) + hideOK + decryptString(1175340915, -1175342994, 1175338069))
    hideAndDispose(hideOK)
  }

  /**
   * We do not know which one `Hide` method is called first: [hide], [hide(hideOK: Boolean)] or from [beBalloons.remove(id)].
   * But first one will dispose this and the second one will do nothing.
   */
  private fun hideAndDispose(isOk: Boolean) {
    logger.trace(decryptString(-1697538745, -1697532068, -1697520002) + isOk)
    if (lifetimeDefinition.isNotAlive) {
      logger.trace(decryptString(-1697538746, -1697528961, -1697520002))
      return
    }

    logger.trace(decryptString(-1697538747, -1697524892, -1697520002))
    isShown = false
    showingContainer?.remove(settings.content)

    logger.trace(decryptString(-1697538748, 1697530910, -1697520002))
    lifetimeDefinition.terminate()

    fireOnClosed(isOk)

    logger.trace(decryptString(-1697538749, 1697516387, -1697520002) + balloonRdMapId + decryptString(-1697538750, -1697534848, -1697520002))
    beBalloons.remove(balloonRdMapId)

    Disposer.dispose(this)
  }

  override fun setAnimationEnabled(isAnimationEnabled: Boolean) {}
  /**
   * True only between a successful show and the first hide.
   */
  override fun wasFadedIn(): Boolean = isShown
  override fun wasFadedOut(): Boolean = lifetime.isAlive
  /**
   * Follows the lifetime, so it becomes true once hideAndDispose has terminated it.
   */
  override fun isDisposed(): Boolean = !lifetime.isAlive
  override fun setTitle(title: String?) = settings.setTitle(title)
  override fun dispose() = hideAndDispose(false)

  override fun revalidate() {
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  /**
   * The tracker is ignored: the position context set during show is not recomputed, only a
   * relayout is requested.
   */
  override fun revalidate(tracker: PositionTracker<Balloon>) {
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  fun setOnClickListener(onClickListener: ActionListener?) {
    this.myOnClickListener = onClickListener
  }

}
