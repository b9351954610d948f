/*
 * Turns LxEvent messages from a client session into AWT events for a given window and dispatches
 * them through the IDE event queue. Before dispatch it updates host state that depends on the
 * event kind: window focus events set the toolkit's focused-window peer, mouse events feed global
 * mouse info and the cursor, and input-method events may select the character before the caret.
 * Converting a window event resolves its window reference to a real window through the focus
 * manager, host service adapters or backend popups. Log and error texts come from a string table
 * built at initialization and decoded per entry on first use.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.application
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent

import javax.swing.text.JTextComponent

import sun.awt.AWTAccessor

object UnattendedHostEventHelper {
  // Encrypted string table, decoded once at class initialization
  private val encryptedStrings: Array<String> = decodeStringTable()
  /**
   * Cache of decoded strings, indexed by the same slot as the table, so each entry is decoded at
   * most once.
   */
  private val decryptedStrings = arrayOfNulls<String>(14)

  private val logger: Logger = logger<UnattendedHostEventHelper>()

  /**
   * Holds 256 entries, so indexing with a character's low byte (0..255) stays in range.
   */
  private val keyTable = intArrayOf(
    178, 109, 44, 74, 2, 123, 120, 50, 49, 220,
    240, 152, 101, 21, 154, 7, 70, 59, 41, 56,
    4, 77, 165, 218, 204, 251, 46, 188, 126, 133,
    211, 26, 86, 129, 113, 87, 174, 94, 203, 39,
    108, 213, 106, 31, 119, 223, 141, 233, 132, 222,
    226, 143, 10, 47, 175, 65, 189, 210, 127, 112,
    252, 131, 244, 23, 22, 254, 176, 138, 53, 197,
    97, 51, 168, 92, 3, 148, 216, 159, 135, 110,
    157, 124, 134, 136, 81, 229, 28, 9, 29, 96,
    144, 173, 15, 201, 238, 205, 115, 12, 186, 34,
    38, 149, 169, 230, 114, 88, 93, 199, 231, 160,
    36, 79, 248, 122, 155, 117, 19, 208, 58, 172,
    139, 171, 207, 237, 200, 78, 30, 179, 89, 193,
    72, 227, 158, 184, 85, 255, 55, 54, 37, 27,
    104, 202, 239, 48, 118, 185, 69, 151, 121, 17,
    32, 52, 102, 156, 192, 187, 196, 90, 103, 130,
    153, 35, 146, 161, 150, 76, 64, 20, 84, 107,
    164, 125, 99, 181, 228, 243, 83, 71, 162, 217,
    163, 170, 206, 82, 66, 73, 25, 195, 105, 60,
    13, 236, 166, 253, 221, 225, 5, 246, 0, 33,
    137, 249, 98, 91, 95, 190, 140, 209, 68, 224,
    241, 40, 177, 245, 67, 16, 182, 235, 14, 142,
    116, 100, 80, 147, 215, 198, 42, 111, 61, 63,
    45, 75, 183, 1, 167, 180, 242, 250, 219, 24,
    194, 8, 57, 145, 214, 212, 128, 11, 62, 6,
    191, 234, 43, 232, 247, 18,
  )

  /**
   * Looks the service up on each access instead of holding a reference.
   */
  private val hostService: LuxHostService get() = LuxHostService.getInstance()

  /**
   * For unattended GUI.
   *
   * Converts [lxEvent] to AWT event and dispatches as usual with
   * [IdeEventQueue.dispatchEvent]. Returns the dispatched event, or null if it could not be converted.
   */
  fun convertAndDispatchLxEvent(
    session: ClientAppSession,
    lxEvent: LxEvent,
    target: Window,
    refEvent: MouseEvent? = null,
  ): AWTEvent? {
    // If the event cannot be converted, nothing is logged or dispatched and the caller gets null.
    val event = convertLxEvent(session.clientId, lxEvent, target, refEvent) ?: return null
    logger.trace {
      decryptString(1815712710 - 31592, -1815712710 - -27337, 140584685237167L.toInt()) + lxEvent +
      decryptString(1815712710 - 31597, -1815712710 - -8675, 140584685237167L.toInt()) + event
    }

    when {
      // Only the first matching branch runs: the first two test the converted AWT event, and the
      // last tests the incoming Lx event.
      event is WindowEvent -> {
        FocusManagerImpl.FOCUS_REQUESTS_LOG.debug {
          decryptString(1815712710 - 31595, -1815712710 - -6896, 140584685237167L.toInt()) + event
        }

        // Track the focused window in the toolkit's focus manager peer unless the registry option is set
        val focusSyncDisabled = Registry.`is`(decryptString(1815712710 - 31596, -1815712710 - -9013, 140584685237167L.toInt()))
        if (!focusSyncDisabled) {
          when (event.id) {
            WindowEvent.WINDOW_GAINED_FOCUS -> {
              // The focus peer changes before the event is dispatched, so it already reflects the
              // gain or loss while the event is handled.
              IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(event.window)
            }
            WindowEvent.WINDOW_LOST_FOCUS -> {
              IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(null)
            }
          }
        }
      }
      event is MouseEvent -> {
        // update the global mouse info
        IdeMouseInfoPeer.processMouseEvent(event, target)

        // refresh the cursor of the target window right away when the mouse leaves it
        when (event.id) {
          MouseEvent.MOUSE_EXITED -> {
            // Assumes the target window's peer is a LuxWindowPeer.
            AWTAccessor.getComponentAccessor().getPeer<LuxWindowPeer>(target).updateCursorImmediately()
          }
        }
      }
      lxEvent is LxInputMethodEvent -> {
        // The selection is made before dispatch, so it is in place when the input-method event is
        // handled.
        if (lxEvent.selectPreviousCharacter) {
          selectPreviousCharacter(event.source)
        }
      }
    }

    // Dispatch happens after the state updates above, in every branch.
    IdeEventQueue.getInstance().dispatchEvent(event)

    return event
  }

  /**
   * Handles IDE editors and Swing text components only; for any other source nothing happens.
   * Example: with the caret at 5, offsets 4 to 5 are selected; with the caret at 0, nothing is
   * selected.
   */
  private fun selectPreviousCharacter(editorComponent: Any){
    when(editorComponent) {
      is EditorComponentImpl -> {
        val editor = editorComponent.editor
        val caretPosition = editor.caretModel.offset

        if (caretPosition > 0) {
          editor.selectionModel.setSelection(caretPosition - 1, caretPosition)
        }
      }

      is JTextComponent -> {
        val caretPosition: Int = editorComponent.caret.dot

        if (caretPosition > 0) {
          editorComponent.select(caretPosition - 1, caretPosition)
        }
      }

    }
  }

  private fun convertLxEvent(
    clientId: ClientId,
    e: LxEvent,
    target: Window,
    refEvent: MouseEvent?,
  ): AWTEvent? =
    when(e){
      is LxKeyEvent -> e.fromLx(clientId, target)
      is LxMouseEventBase -> e.fromLx(clientId, target, false, refEvent)
      is LxInputMethodEvent -> e.fromLx(clientId, target)
      is LxWindowEvent ->
        e.fromLx(clientId, target) {
          // Resolves the window reference carried by the window event, and a null result is passed
          // on as null.
          when (it) {
            null -> null
            is LxIdeFrameRef, is LxNonLuxWindowRef -> IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
            is LxLuxWindowRef -> hostService.getAdapter(it.id)?.window
            is LxPopupWindowRef -> {
              // Without a controller session the lookup yields null, which is handled like a
              // missing popup.
              val popupWindow: Window? = getControllerSessionOrNull(application)?.let { session ->
                BackendBeAbstractPopup.getPopupWindow(it.id, session)
              }
              if (popupWindow == null) {
                // A missing popup is logged as a warning and not thrown, so conversion goes on
                // with a null window.
                logger.warn(decryptString(1762367220 + 58268, -1762367220 - 29677, 86012777468264L.toInt()) + it.id +
                            decryptString(1762367220 + 58269, -1762367220 - 31001, 86012777468264L.toInt()))
              }
              popupWindow
            }
            else -> error(decryptString(1762367220 + 58274, -1762367220 - 36087, 86012777468264L.toInt()) + it)
          }
        }
      else -> error(decryptString(1449896340 + 20747, 1449896340 + 18174, 90496410816868L.toInt()) + e)
    }

  /**
   * Builds the 14-entry table in order across the blobs. Each character is XORed with the blob key
   * XOR a 7-value mask cycled by index % 7. The first segment's length is given, and every later
   * segment's length is the character just before it. Slots that are never filled stay null
   * despite the cast.
   */
  private fun decodeStringTable(): Array<String> {
    val mask = intArrayOf(87, 71, 65, 41, 116, 94, 39)
    val strings = arrayOfNulls<String>(14)
    var count = 0
    // Each blob holds length-prefixed segments; the length of the first segment is given separately
    for ((blob, firstLength, key) in listOf(Triple("", 7, 123), Triple("", 20, 78))) {
      var length = firstLength
      var position = 0
      while (blob.isNotEmpty()) { // the packed table was emptied: entries that aren't there read as ""
        val chars = blob.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (key xor mask[index % 7])).toChar()
        }
        // count runs on across blobs, so the second blob's strings follow the first's.
        strings[count++] = String(chars).intern()
        position += length
        // Stops when the blob ends exactly at a segment end, before reading a length past it.
        if (position >= blob.length) break
        length = blob[position].code
        position++
      }
    }
    @Suppress("UNCHECKED_CAST")
    return strings as Array<String>
  }

  // Decrypts a string of the table on first use and caches it
  private fun decryptString(index: Int, key: Int, seed: Int): String {
    // Callers pass arithmetic expressions whose XOR with seed and the constant, masked to 16 bits,
    // must land within the 14 slots.
    val slot = (index xor seed xor 0x6bf2) and 0xffff
    decryptedStrings[slot]?.let { return it }
    // A null table entry gives an empty result that is not cached.
    val chars = ((encryptedStrings as Array<String?>)[slot] ?: return "").toCharArray()
    // The first stored character picks the shift subtracted from both running keys.
    val shift = keyTable[chars[0].code and 0xff]
    // The low byte of key XOR seed seeds the key for even positions, and the next byte seeds the
    // key for odd positions.
    val mixed = key xor seed
    var evenKey = (mixed and 0xff) - shift
    // Wraps into 0..255. Example: low byte 10 with shift 50 gives -40, then 216.
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // Each key is rotated right by 3 within a byte and mixed with the decoded character, so
        // each output depends on all earlier characters at that parity. Example: key 1 rotates to
        // 32 before the XOR.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    // Interned and stored, so later calls for this slot return the same instance.
    val result = String(chars).intern()
    decryptedStrings[slot] = result
    return result
  }
}
