/*
 * Turns connection state changes of a client session into the dialog that matches how the session
 * ended, and runs exit handling once that dialog is closed. A Declined state is first rewritten as
 * a Terminated one whose exit code comes from the decline reason, and is then passed to
 * handleConnectionState. A Terminated state goes straight to showExitDialog, which moves onto the
 * event dispatch thread, maps the exit code to a ConnectionCode and lets showDeclineDialog pick
 * the dialog, with handleExit as the close callback. Literal texts come from decrypt in the
 * companion, which reads slots filled once by its init block and caches each decoded string.
 */
package com.intellij.cwm.connection.handler

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Declined
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Terminated
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.decline.DeclineReasonText
import com.jetbrains.thinclient.connection.handler.ConnectionHandlerBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConnectionStateHandler(scope: CoroutineScope) : ConnectionHandlerBase(scope) {
  /**
   * Joins a decoded prefix with the client id of the application's current session; it prefixes
   * the error thrown for an unhandled ConnectionCode.
   */
  val clientLabel: String = "${decrypt(1874742064, -1874731590, 1874749859)}${ClientSessionsUtil.getCurrentSession(application).clientId.value}"

  /**
   * Only Declined and Terminated states are acted on; every other state kind is ignored.
   */
  internal suspend fun onConnectionStateChanged(state: ConnectionStateKind) {
    when (state) {
      is Declined -> handleConnectionState(state.toTerminatedState())
      is Terminated -> showExitDialog(state.exitCode, state.message)
      else -> {}
    }
  }

  /**
   * ModalityState.any() lets the dialog run even while a modal dialog is open, and Dispatchers.EDT
   * satisfies the thread assertion in showDeclineDialog.
   */
  suspend fun showExitDialog(exitCode: Int, message: String?) {
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      // handleExit is not called directly but only through onClose, so it runs only for codes
      // whose branch invokes or forwards onClose.
      showDeclineDialog(toConnectionCode(exitCode), message) {
        handleExit(exitCode)
      }
    }
  }

  private fun showDeclineDialog(
    connectionCode: ConnectionCode,
    message: String?,
    onClose: (() -> Unit)? = null,
  ) {
    // Callers must already be on the event dispatch thread; showExitDialog arranges this.
    ThreadingAssertions.assertEventDispatchThread()
    when (connectionCode) {
      // For these two codes no dialog is shown and onClose is never invoked, so no exit handling
      // follows.
      ConnectionCode.CONNECTION_DECLINED -> {}
      ConnectionCode.OTHER_CONTROLLER_LAUNCHED -> {}
      // For these two codes no dialog is shown and exit handling runs at once.
      ConnectionCode.HOST_EXIT -> onClose?.invoke()
      ConnectionCode.SESSION_ENDED -> onClose?.invoke()
      ConnectionCode.GUEST_LIMIT_REACHED -> {
        GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      }
      // This error dialog is not given onClose, so closing it does not trigger exit handling.
      ConnectionCode.RC_VERSION_ERROR -> Messages.showErrorDialog(
        PlatformFrontendSplitBundle.message(decrypt(-397604677, -397597692, -397596118)),
        PlatformFrontendSplitBundle.message(decrypt(-397604676, -397590007, -397596118))
      )
      ConnectionCode.NO_MORE_RETRIES -> {
        GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      }
      // This dialog needs the message text; a null message throws IllegalArgumentException before
      // any dialog appears.
      ConnectionCode.SESSION_NOT_FOUND -> {
        GuestNotifications.showSessionNotFoundDialog(
          message ?: throw IllegalArgumentException(decrypt(-397604675, -397596013, -397596118)),
          onClose = onClose
        )
      }
      // The message may be null here and is passed on as it is.
      ConnectionCode.CWM_CONNECTION_DECLINED -> {
        GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
      }
      ConnectionCode.CWM_SESSION_ENDED -> {
        GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      }
      ConnectionCode.CWM_KICKED -> {
        GuestNotifications.showKickedByHostDialog(onClose = onClose)
      }
      ConnectionCode.CWM_SESSION_TERMINATED -> {
        GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
      }
      ConnectionCode.CWM_HOST_EXIT -> {
        GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
      }
      // A null message falls back to a bundle text; any code not listed in this when throws
      // IllegalStateException, with clientLabel at the start of its text.
      ConnectionCode.UNKNOWN_FATAL_ERROR, ConnectionCode.UNKNOWN_ERROR -> GuestNotifications.showCwmErrorDialog(
        message ?: CodeWithMeCommonBundle.message(decrypt(-397604674, 397578746, -397596118)),
        onClose = onClose
      )
      else -> error(clientLabel + decrypt(-397604673, 397603636, -397596118) + connectionCode)
    }
  }

  /**
   * Each of the four known decline reasons maps to its ConnectionCode and its DeclineReasonText;
   * any other reason throws IllegalStateException.
   */
  private fun Declined.toTerminatedState(): Terminated {
    val (code, text) = when (reason) {
      ConnectionDeclineReason.UserDeclined -> ConnectionCode.CONNECTION_DECLINED to DeclineReasonText(ConnectionDeclineReason.UserDeclined).text()
      ConnectionDeclineReason.GuestLimitReached -> ConnectionCode.GUEST_LIMIT_REACHED to DeclineReasonText(ConnectionDeclineReason.GuestLimitReached).text()
      ConnectionDeclineReason.OtherControllerLaunched -> ConnectionCode.OTHER_CONTROLLER_LAUNCHED to DeclineReasonText(ConnectionDeclineReason.OtherControllerLaunched).text()
      ConnectionDeclineReason.HostExit -> ConnectionCode.HOST_EXIT to DeclineReasonText(ConnectionDeclineReason.HostExit).text()
      else -> error(decrypt(-786513008, 786517751, -786505462) + reason)
    }
    // The code becomes the numeric exit code that the Terminated state carries.
    return Terminated(code.exitCode(), text)
  }

  companion object {
    // The closure of showExitDialog reaches the handler's members through these.
    internal fun toConnectionCode(owner: ConnectionStateHandler, exitCode: Int): ConnectionCode = owner.toConnectionCode(exitCode)
    internal fun forwardDeclineDialog(owner: ConnectionStateHandler, code: ConnectionCode, message: String?, onClose: () -> Unit) = owner.showDeclineDialog(code, message, onClose)
    internal fun notifyCode(owner: ConnectionStateHandler, exitCode: Int) = owner.handleExit(exitCode)

    /**
     * Seven entries, indexed by i % 7 in init; for example the ninth char of a chunk (i = 8) uses
     * the second entry.
     */
    private val CHUNK_MASK = intArrayOf(80, 93, 10, 2, 80, 18, 51)

    /**
     * Holds 256 entries, so the low byte of any char code is a valid index in decrypt.
     */
    private val KEY_TABLE = intArrayOf(
      127, 10, 242, 157, 111, 126, 158, 48, 36, 63,
      159, 9, 160, 104, 185, 216, 246, 140, 231, 132,
      162, 254, 56, 88, 110, 54, 190, 174, 93, 32,
      186, 21, 219, 76, 19, 53, 125, 200, 89, 87,
      85, 204, 37, 243, 240, 247, 91, 25, 239, 187,
      45, 191, 249, 139, 114, 205, 133, 179, 101, 6,
      72, 4, 77, 74, 2, 13, 146, 97, 86, 224,
      248, 1, 182, 123, 41, 73, 222, 135, 30, 99,
      213, 109, 121, 151, 23, 68, 156, 58, 253, 143,
      234, 15, 138, 81, 14, 102, 129, 188, 232, 250,
      112, 61, 154, 167, 120, 59, 51, 171, 103, 134,
      33, 96, 128, 5, 40, 203, 3, 226, 35, 184,
      34, 251, 52, 144, 78, 228, 147, 94, 142, 237,
      255, 65, 230, 238, 46, 82, 169, 245, 83, 131,
      67, 115, 113, 175, 168, 172, 22, 208, 177, 241,
      27, 163, 215, 223, 196, 202, 193, 90, 50, 119,
      183, 106, 209, 211, 7, 252, 42, 178, 95, 124,
      225, 8, 92, 170, 227, 210, 71, 18, 31, 24,
      233, 199, 244, 197, 79, 218, 194, 122, 220, 100,
      26, 66, 20, 236, 198, 130, 57, 176, 75, 161,
      11, 116, 69, 181, 207, 44, 137, 141, 164, 70,
      136, 153, 60, 201, 192, 155, 12, 214, 206, 47,
      145, 43, 0, 16, 62, 49, 221, 38, 195, 84,
      173, 212, 180, 64, 29, 235, 117, 105, 150, 98,
      107, 118, 80, 229, 149, 39, 166, 189, 165, 108,
      217, 17, 55, 148, 152, 28,
    )

    /**
     * One slot per unmasked chunk from init; a slot stays null when no chunk filled it.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Lazily filled cache, the same size as encryptedStrings, so each slot is decoded at most
     * once.
     */
    private val decryptedStrings: Array<String?>

    // Splits the packed string data into length-prefixed chunks and unmasks each one.
    init {
      // At most nine chunks fit; a tenth would overflow this array.
      val strings = arrayOfNulls<String>(9)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 2
      var pos = -1
      var key = 24
      var lastPart = false
      while (true) {
        if (data.isEmpty()) break // the packed table was emptied: every entry reads ""
        // Skips the one-char length prefix; only the very first chunk has none and uses the
        // starting length of 2.
        pos++
        val chars = data.substring(pos, pos + chunkLength).toCharArray()
        var i = 0
        do {
          // Each char is XORed with key combined with the mask entry for its position.
          chars[i] = (chars[i].code xor (key xor CHUNK_MASK[i % 7])).toChar()
          i++
        } while (i < chars.size)
        strings[count++] = String(chars).intern()
        pos += chunkLength
        if (pos < length) {
          // The char right after a chunk holds the length of the next chunk.
          chunkLength = data[pos].code
          continue
        }
        // Once the second segment is exhausted as well, the loop ends.
        if (lastPart) break
        data = ""
        length = data.length
        chunkLength = 30
        pos = -1
        key = 1
        lastPart = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(9)
    }

    // Decodes and caches the string selected by the given index and key bits.
    private fun decrypt(index: Int, keyBits: Int, seed: Int): String {
      // Only the low 16 bits of the combined inputs select the slot.
      val slot = (index xor seed xor 0x2292) and 0xffff
      if (decryptedStrings[slot] == null) {
        // A slot without data returns at once and leaves the cache unfilled.
        val chars = (encryptedStrings[slot] ?: return "").toCharArray()
        // The first encoded char picks an offset that is subtracted from both starting keys.
        val offset = KEY_TABLE[chars[0].code and 0xff]
        val mixed = keyBits xor seed
        // Subtraction can go negative and is wrapped into 0..255; a low byte of 10 with an offset
        // of 20 gives -10, then 246.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key comes from the second byte of the mixed value.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions are decoded with separate keys, so each chain depends only on
        // chars of its own parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each char the key is rotated right by 3 within eight bits and XORed with the
            // decoded char; a key of 1 rotates to 32.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      // Non-null here, since a missing slot returned earlier and every other path fills the slot
      // above.
      return decryptedStrings[slot]!!
    }
  }
}
