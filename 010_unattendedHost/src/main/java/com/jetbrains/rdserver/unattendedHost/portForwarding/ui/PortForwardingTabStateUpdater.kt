/*
 * Keeps the port-forwarding tab's state in step with per-client port events. Each listener
 * callback first drops ports that ForwardedPortUtil reports as non-user TCP ports, then finds the
 * matching UI row and either adds it, removes it or updates one of its properties. Row lookup
 * picks one of three lists in PortForwardingTabState from the port's configuration
 * (reverse-forwarded, exposed or direct) and matches rows by their remote port value. Several
 * callbacks branch on PortForwardingStatus, so the default and alternate flows treat saving,
 * duplicates and missing rows differently. Log messages come from a string pool in the companion
 * object that is unmasked lazily.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * Listens for PerClientPortListener events and changes the shared tab state; the lifetime is
 * passed to the UI-data factory for every row this class creates.
 */
internal class PortForwardingTabStateUpdater(
  private val lifetime: Lifetime,
  private val state: PortForwardingTabState,
) : PerClientPortListener {
  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    val defaultFlow = PortForwardingStatus.isDefaultFlow()
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // In the default flow, an add that arrives while state.isSaving is set is ignored entirely.
    if (defaultFlow && state.isSaving) {
      return
    }

    val existing = findForwardedPortUiDataForPort(port)
    // In the default flow an existing row ends the call, so a port is listed once; in the other
    // flow the existing row is reused, or a new one is made, and either is passed to
    // addForwardedPort. Example: in the default flow, two adds for target port 8080 leave one row;
    // in the other flow, the second add passes the same row to addForwardedPort again.
    val maybeNotSaved = if (defaultFlow) {
      if (existing != null) return
      ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
    }
    else existing ?: ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)

    state.addForwardedPort(maybeNotSaved)
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    val alternateFlow = PortForwardingStatus.isAlternateFlow()
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val forwardedPortUiData = findForwardedPortUiDataForPort(port)
    // In the alternate flow a missing row is dropped silently; in the other flow it is logged
    // before returning.
    if (alternateFlow && forwardedPortUiData == null) return
    if (forwardedPortUiData == null) {
      logger.info(decryptString(1509533190 + 4692, 1509533190 - 1349, 91329694125700L.toInt()))
      return
    }

    state.removeForwardedPort(forwardedPortUiData)
  }

  override fun nameChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldName: String?,
    newName: String?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val uiData = findForwardedPortUiDataForPort(port) ?: return
    val nameProperty = uiData.nameProperty ?: return
    // A null new name is written as empty text, clearing the old name.
    nameProperty.set(newName ?: "")
  }

  override fun descriptionChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldDescription: String?,
    newDescription: String?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val uiData = findForwardedPortUiDataForPort(port) ?: return
    val descriptionProperty = uiData.descriptionProperty ?: return
    descriptionProperty.set(newDescription ?: "")
  }

  override fun iconChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldIcon: Icon?,
    newIcon: Icon?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // A null new icon keeps the current icon, unlike name and description, where null clears the
    // text.
    if (newIcon == null) return
    val uiData = findForwardedPortUiDataForPort(port) ?: return
    val iconProperty = uiData.statusProperty?.icon ?: return
    iconProperty.set(newIcon)
  }

  override fun tooltipChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldTooltip: String?,
    newTooltip: String?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port) ?: return
    val tooltipProperty = uiData.tooltipProperty ?: return
    // The tooltip is set as given, so null is passed straight to the property.
    tooltipProperty.set(newTooltip)
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    val alternateFlow = PortForwardingStatus.isAlternateFlow()
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port)
    if (alternateFlow && uiData == null) return
    if (uiData == null) {
      logger.info(decryptString(95626438, 95631178, 10492700742169L.toInt()))
      return
    }

    // Marks the row read-only and replaces its tooltip with the reason, which may be null.
    uiData.isReadOnlyProperty.set(true)
    uiData.tooltipProperty.set(reason)
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port) ?: return
    // The exposed URL is written into the row's local port value property.
    val portLinkProperty = uiData.localPortValueProperty ?: return
    portLinkProperty.set(newUrl)
  }

  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val uiData = findForwardedPortUiDataForPort(port)
    // A state change for a port with no row is dropped without logging.
    uiData?.updateStateDependentData(newState)
  }

  /**
   * Reversed-forwarded is checked before exposed, so a configuration that is both goes to
   * reverseForwardPorts. The first row whose remote port text parses to an integer equal to the
   * port's target number is returned. Text that does not parse gives null and never matches:
   * "8080" matches target 8080, while "abc" matches nothing.
   */
  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    val defaultFlow = PortForwardingStatus.isDefaultFlow()
    val isReversedForwardedPort = port.configuration.isPerClientReversedForwardedPort()
    val items = if (isReversedForwardedPort) {
      state.reverseForwardPorts
    }
    else if (port.configuration.isExposedPort) {
      state.exposedPorts
    }
    else {
      state.directForwardPorts
    }
    val existing = items.firstOrNull { forwardedPortData ->
      if (defaultFlow) forwardedPortData.forwardedPortProperty.value?.targetPortNumber?.equals(port) == true || (
        forwardedPortData.remotePortValueProperty.value.toIntOrNull() == port.targetPortNumber
        )
      else forwardedPortData.remotePortValueProperty.value.toIntOrNull() == port.targetPortNumber
    }
    // The row's name is logged only in the default flow; otherwise null is logged.
    val cachedName = if (defaultFlow) existing?.name else null
    val cachedPort = when {
      existing == null -> null
      defaultFlow -> existing.forwardedPortProperty.value
      else -> existing.forwardedPortProperty.value
    }
    // Every lookup is logged with the found row's name and forwarded port, both null when nothing
    // matched.
    logger.info(
      decryptString(1819775880 + 3843, -1819775880 + 3761, 46666639463513L.toInt()) + cachedName +
      decryptString(1819775880 + 3842, 1819775880 + 18806, 46666639463513L.toInt()) + cachedPort
    )
    return existing
  }

  // Decrypts a pooled string lazily and caches the result
  private fun decryptString(id: Int, seed: Int, key: Int): String {
    // The slot is id xor key xor a constant, masked to 16 bits, and is used directly as an index
    // into both 13-entry arrays.
    val index = (id xor key xor 0x76d8) and 0xFFFF
    // Decoding runs once per slot; later calls return the cached, interned result.
    if (decryptedStrings[index] == null) {
      val decodingChars = (encryptedStrings[index] ?: return "").toCharArray()
      // The low byte of the first character selects an offset from KEY_OFFSETS, which is
      // subtracted from both starting keys.
      val decodingState = (decodingChars[0].code and 0xff)
      val decodingResult =
        KEY_OFFSETS[decodingState]
      // seed xor key supplies two starting bytes: the low byte for even positions and the next
      // byte for odd positions. A negative result after subtracting the offset wraps around by
      // adding 256.
      val ihCreate = seed xor key
      var k = (ihCreate and 0xff) - decodingResult
      if (k < 0) k = k + 256
      var v = ((ihCreate and 0xFFFF) ushr 8) - decodingResult
      if (v < 0) v = v + 256
      // Each character is xored with the key of its lane, even or odd. That key then becomes the
      // decoded character xored with the old key rotated right by three bits, kept to one byte.
      for (c in decodingChars.indices) {
        if (c % 2 == 0) {
          decodingChars[c] = (decodingChars[c].code xor k).toChar()
          k = (decodingChars[c].code xor ((k ushr 3) or (k shl 5))) and 0xff
        }
        else {
          decodingChars[c] = (decodingChars[c].code xor v).toChar()
          v = (decodingChars[c].code xor ((v ushr 3) or (v shl 5))) and 0xff
        }
      }
      decryptedStrings[index] = String(decodingChars).intern()
    }
    return decryptedStrings[index]!!
  }

  private companion object {
    private val SEGMENT_KEYS = intArrayOf(0x7f, 0x43, 0x4f, 0x3b, 0x25, 0x61, 0x6b)
    private val KEY_OFFSETS = intArrayOf(
      1, 62, 44, 49, 222, 206, 215, 61, 211, 229,
      191, 240, 18, 193, 136, 107, 69, 20, 9, 123,
      221, 213, 207, 252, 121, 39, 94, 106, 54, 204,
      230, 43, 0, 170, 225, 64, 71, 155, 108, 27,
      68, 33, 138, 243, 38, 114, 175, 234, 31, 56,
      137, 51, 164, 35, 42, 218, 254, 22, 41, 171,
      165, 186, 90, 116, 86, 40, 194, 139, 174, 91,
      14, 167, 13, 244, 161, 25, 119, 57, 250, 50,
      87, 150, 78, 142, 140, 84, 192, 11, 253, 3,
      176, 178, 216, 188, 52, 237, 81, 232, 48, 110,
      16, 79, 122, 143, 153, 208, 246, 124, 103, 212,
      146, 109, 85, 15, 10, 24, 45, 217, 201, 179,
      77, 233, 134, 34, 23, 200, 32, 17, 95, 47,
      210, 96, 173, 198, 203, 180, 249, 76, 130, 37,
      157, 145, 70, 144, 199, 241, 126, 239, 92, 149,
      4, 111, 162, 205, 255, 185, 117, 58, 248, 247,
      113, 102, 36, 238, 60, 93, 75, 97, 151, 83,
      115, 133, 80, 236, 189, 73, 172, 190, 63, 55,
      135, 74, 227, 158, 125, 105, 89, 223, 245, 88,
      8, 141, 132, 166, 127, 195, 5, 159, 112, 129,
      46, 65, 53, 177, 181, 82, 183, 231, 26, 163,
      160, 251, 242, 101, 118, 209, 182, 128, 7, 104,
      196, 28, 168, 224, 154, 214, 152, 67, 131, 226,
      228, 66, 235, 147, 202, 12, 184, 59, 100, 120,
      219, 187, 29, 2, 6, 197, 169, 220, 30, 98,
      19, 99, 156, 72, 21, 148
    )
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Cache for decoded strings, the same size as the packed pool and filled lazily by
     * decryptString.
     */
    private val decryptedStrings = arrayOfNulls<String>(13)
    /**
     * The logger is keyed to the companion class.
     */
    private val logger = Logger.getInstance(Companion::class.java)

    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(13)
      // The second block writes after the entries of the first, so the count returned by the first
      // call is the start offset for the second.
      val count = unpackBlock("", 8, 15, result, 0)
      unpackBlock("", 13, 69, result, count)
      return result
    }

    // Splits a packed block into length-prefixed entries and unmasks each one
    private fun unpackBlock(packed: String, firstLength: Int, blockKey: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = -1
      while (true) {
        // An empty block adds no entries and returns start unchanged.
        if (packed.isEmpty()) return count
        position++
        val chars = packed.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // Every character is xored with blockKey combined with SEGMENT_KEYS, whose seven keys
          // repeat by position mod 7.
          chars[j] = (chars[j].code xor (blockKey xor SEGMENT_KEYS[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        // The loop stops when the position reaches the end of the block.
        if (position >= packed.length) return count
        // The character after each entry gives the length of the next entry, and the increment at
        // the top of the loop steps past that length character.
        length = packed[position].code
      }
    }
  }
}
