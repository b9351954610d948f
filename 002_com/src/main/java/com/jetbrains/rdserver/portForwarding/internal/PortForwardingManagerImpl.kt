/*
 * Keeps the service's list of forwarded ports and the flag that lets ports be added to it, on the
 * event dispatch thread. Direct ports are checked by ForwardedPortValidator and then appended.
 * Reverse ports are also checked, but first suspend until the controller session's client confirms
 * them. Removal marks a port invalid before taking it out of the list. The companion decodes log
 * and error texts from index tables into a cache the first time each is needed.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {
  companion object {
    private val logger: Logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

    /**
     * Both arrays have 0x24 slots, so decryptString works only when its derived index falls
     * between 0 and 0x23; any other index throws ArrayIndexOutOfBoundsException.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls(0x24)
    private val decodedCache: Array<String?> = arrayOfNulls(0x24)
    private val SEGMENT_MASKS = intArrayOf(114, 105, 93, 60, 95, 65, 58)
    private val KEYS = intArrayOf(
        0xc7, 0x15, 0xe6, 0xd3, 0x33, 0xf4, 0xc0, 0x1e, 0x1f, 0x42, 0xaa, 0x81, 0x64, 0xe, 0x40, 0xe2,
        0x5a, 0x14, 0x88, 0xd, 0x61, 0xa, 0xef, 0x70, 0x49, 0xa4, 0x80, 0xb2, 0xce, 0xdd, 0x41, 0xdc,
        0xe9, 0xb4, 0x8a, 0xb3, 0xe5, 0x2f, 0x6e, 0x58, 0xeb, 0x73, 0x3d, 0x8f, 0x3c, 0xc6, 0x12, 0x7d,
        0x9f, 0xc3, 0xd9, 0x59, 0x54, 0x39, 0x6a, 0xf, 0xb1, 0x8, 0x34, 0xc2, 0x77, 0x3f, 0x1c, 0xea,
        0xac, 0x4d,
        0x68, 0x51,
        0xa6, 0x8e, 0xbb,
        0x85, 0x72, 0x5b, 7, 0x2d, 0x5d, 0x7e, 0xb5, 0xe1, 0xfd, 0xca, 0x87, 0x13, 0xad, 0xc8,
        1, 0x66, 0xbc, 0xed,
        0x65, 0xcb, 0x9e, 0x4e, 0xd6, 0x96, 0x8b, 0x4c, 0x44, 0xb0, 0xe4, 3, 0x83, 0x63, 0xd5, 0xfc,
        0xfb, 0xb7, 0x1a, 0xc5, 0x24, 0x17, 0xda, 0xd8, 0x5e, 0x6f, 0x16, 0x67, 0x23, 0x9c, 0x11, 0x9a, 0x74, 0xbd, 0x4f, 0x8d, 0x5f, 0x1d, 0xff, 0x57, 0xc1,
        0x10, 0x2c, 0x32,
        0x89, 0x18, 0xa3, 0xcd, 0x2a, 0x7f, 0x6d, 0xa1, 0xc9, 0x35, 0xc4, 0, 0x71, 5, 0x48, 0xb6, 0x4b,
        0x91, 0xee, 0x3b, 0x21, 0xde, 0xf5, 0xcc, 0xd7, 0x30, 0x97, 0xe0, 0x19, 0x92, 0xf7,
        0xfe, 0x31, 0x86, 2, 0xa7, 0x20,
        0x9d, 0xf6, 0x62, 0x8c, 0x5c, 0xcf, 0xa2, 0x98, 0x9b, 0xf0, 6, 0xe7, 0x7a, 0x27, 0x95,
        0xf1, 0x93, 0x84, 0x36, 0x7b, 0xc, 0x1b, 0x79, 0x38, 0xf2, 0xb, 0xdf, 0xa8, 0x90, 0x60, 0xba, 0xd2, 0x26, 0xec, 0xf8, 0x94, 0x56, 0xa9, 4, 0x55,
        0x28, 0xa5,
        0x25, 0xbe, 0xdb, 0x50, 0x6c, 9, 0x45, 0xae, 0xfa, 0xb8, 0x2b, 0xa0, 0xab, 0x29, 0x53, 0xd0,
        0x7c, 0x4a, 0x6b, 0xd4, 0x52, 0xf9, 0x37, 0x43, 0x2e, 0xd1, 0xbf, 0x3a, 0x46, 0x22, 0x47, 0xb9, 0xf3, 0x99, 0xaf, 0x78, 0x82, 0xe8, 0x75, 0x69,
        0x76, 0x3e, 0xe3
    )

    /**
     * Fills encodedStrings in two passes. The second pass starts at the count returned by the
     * first, so its entries follow the first table's entries without overwriting them.
     */
    init {
      val count = unpackSegments("", 6, 13, 0)
      unpackSegments("", '/'.code, 118, count)
    }

    // Splits a packed table into length-prefixed segments (the first length is given) and unmasks each character
    private fun unpackSegments(packed: String, firstLength: Int, key: Int, start: Int): Int {
      // After each segment, the character at the new offset gives the next segment's length and is
      // skipped. The loop ends when the offset reaches the end of packed, and the return value is
      // the next free slot.
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        if (packed.isEmpty()) return count
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (position in chars.indices) {
          // Each character is XORed with the segment key and a mask picked by its position modulo
          // 7, so the masks repeat every seven characters.
          chars[position] = (chars[position].code xor (key xor SEGMENT_MASKS[position % 7])).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) return count
        length = packed[offset].code
        offset++
      }
    }

    // Decodes a table entry on first use; the slot and the two running keys are derived from the salted arguments
    private fun decryptString(slot: Int, seed: Int, salt: Int): String {
      // Kotlin infix operators of equal precedence evaluate left to right, so this is ((slot xor
      // salt) xor 0x4803) and 0xFFFF. Callers pair each slot with a salt that lands inside the
      // table.
      val index = slot xor salt xor 0x4803 and 0xFFFF
      if (decodedCache[index] == null) {
        val encoded = encodedStrings[index] ?: return ""
        val chars = encoded!!.toCharArray()
        // The low byte of the first stored character selects a value from KEYS, which is
        // subtracted from both running keys.
        val key = KEYS[chars[0].toInt() and 0xFF]
        val mixed = seed xor salt
        // The evenKey and oddKey subtractions wrap modulo 256. For example, a low byte of 0x05
        // minus a KEYS value of 0x0A gives -5, which becomes 251. oddKey uses bits 8 to 15 of seed
        // xor salt in the same way.
        var evenKey = (mixed and 0xFF) - key
        if (evenKey < 0)
          evenKey += 0x100
        var oddKey = ((mixed and 0xFFFF) ushr 8) - key
        if (oddKey < 0)
          oddKey += 0x100
        var position = 0
        while (position < chars.size) {
          var value = chars[position].toInt()
          // Even and odd positions use separate keys. After each character, its key is rotated
          // right by 3 bits within a byte and XORed with the decoded character. Every output
          // therefore depends on the characters before it at the same parity, so decoding must run
          // in order.
          if (position % 2 == 0) {
            value = value xor evenKey
            chars[position] = value.toChar()
            evenKey = ((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].toInt() and 0xFF
          } else {
            value = value xor oddKey
            chars[position] = value.toChar()
            oddKey = ((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].toInt() and 0xFF
          }
          position++
        }
        // The result is cached per slot, so later calls with the same slot return the cached
        // string without decoding again, whatever seed they pass.
        decodedCache[index] = String(chars).intern()
      }
      return decodedCache[index]!!
    }

  }

  /**
   * Starts false, and the public property below exposes the same mutable Property. Both create
   * methods fail their require check until some holder sets it to true.
   */
  private val portForwardingEnabledProperty = Property<Boolean>(false)
  val portForwardingEnabled: Property<Boolean> get() = portForwardingEnabledProperty

  private val mutableForwardedPortsList = ViewableList<ForwardedPortImpl>()
  /**
   * Read-only view of the live list. Changes still reach observers of the ViewableList, and
   * internal callers must not hold it across modifications.
   */
  internal val forwardedPorts: IViewableList<ForwardedPortImpl> get() = mutableForwardedPortsList

  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(portNumber: Int,
                           labels: Set<String>,
                           configuration: PortConfiguration,
                           presentation: PortPresentation): ForwardedPort {
    // Wraps createDirectPort and turns its error results into exceptions for older callers.
    val res = createDirectPort(portNumber, configuration, presentation, labels)

    if (res is PortForwardingResult.Success) {
      return res.port
    }
    res as PortForwardingResult.Error
    if (res is PortForwardingResult.PortAlreadyForwarded) {
      // Per-client reversed configurations look for the existing entry among frontend forwards,
      // and all others among backend forwards. single() throws unless the filter finds exactly one
      // match.
      val exception = if (configuration.isPerClientReversedForwardedPort()) {
        val filteredForwards = ForwardedPortsFilter.filterFrontendForwardedPorts(forwardedPorts, portNumber)
        PortAlreadyForwardedException(res.message, filteredForwards.single())
      } else {
        val filteredForwards = ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
        PortAlreadyForwardedException(res.message, filteredForwards.single())
      }
      throw exception
    } else {
      // Any other error result becomes an IllegalStateException carrying the result's message.
      error(res.message)
    }
  }

  internal fun createDirectPort(portNumber: Int,
                                 configuration: PortConfiguration,
                                 presentation: PortPresentation,
                                 labels: Set<String> = emptySet()): PortForwardingResult {
    ThreadingAssertions.assertEventDispatchThread()

    assertPortForwardingEnabled()

    // The port is built before validation. A non-null result from validatePort is an error and is
    // returned as is, without touching the list.
    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)?.let { return it }

    logger.info(decryptString(2026835916, -2026852665, 51116432639944L.toInt()) + portNumber + decryptString(2026835907, -2026843945, 51116432639944L.toInt()) + port.configuration.javaClass.simpleName + decryptString(2026835906, -2026849063, 51116432639944L.toInt()) + getMoniker(configuration) + decryptString(2026835905, -2026832856, 51116432639944L.toInt()) + labels)
    // Adding to the ViewableList notifies its subscribers before Success is returned.
    mutableForwardedPortsList.add(port)
    logger.info(decryptString(2026835904, 2026839228, 51116432639944L.toInt()) + portNumber + "")

    return PortForwardingResult.Success(port)
  }

  internal suspend fun createReversePort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet()): PortForwardingResult {
    ThreadingAssertions.assertEventDispatchThread()

    assertPortForwardingEnabled()

    // Validation runs before the confirmation request, so a clash is reported without asking the
    // user.
    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)?.let { return it }

    // Suspends until the client answers. A refusal yields DeclinedByUsers and leaves the list
    // unchanged.
    if (!isForwardingConfirmed(portNumber)) {
      return PortForwardingResult.DeclinedByUsers(portNumber)
    }

    mutableForwardedPortsList.add(port)
    logger.info(decryptString(1736812787, 1736821720, 9300341022973L.toInt()) + portNumber + "")

    return PortForwardingResult.Success(port)
  }

  override fun isPortForwardingEnabled(): Boolean {
    return portForwardingEnabledProperty.value
  }

  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    logger.info(decryptString(-1488119873, 1488109193, 115885319479213L.toInt()) + port.targetPortNumber + "")
    // Returns false without changes when the port is not in the list, and logs that only at debug
    // level.
    if (mutableForwardedPortsList.contains(port)) {
      (port as ForwardedPortImpl).isValid = false
      return mutableForwardedPortsList.remove(port)
    } else {
      if (logger.isDebugEnabled) {
        logger.debug(decryptString(-1488119876, 1488108663, 115885319479213L.toInt()) + port.targetPortNumber + decryptString(-1488119875, -1488095816, 115885319479213L.toInt()), null)
      }
      return false
    }
  }

  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> {
    val result = mutableListOf<ForwardedPort>()
    // Linear scan of the live list. The result is a new list, so callers may keep or modify it.
    for (port in mutableForwardedPortsList) {
      if (port.labels.contains(label)) {
        result.add(port)
      }
    }
    return result
  }

  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> = mutableForwardedPortsList.toList()

  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  @RequiresEdt
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> =
    ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(forwardedPorts, PortDirectionType.DIRECT, hostPortNumber)

  /**
   * require throws IllegalArgumentException, unlike the check calls below, which throw
   * IllegalStateException.
   */
  private fun assertPortForwardingEnabled() = require(isPortForwardingEnabled()) { decryptString(1797398257, 1797404040, 101964321019623L.toInt()) }

  /**
   * Gives the value written into the creation log: the exposed URL for URL exposures, the
   * forwarding type for TCP forwarding, and an error for any other configuration class.
   */
  private fun getMoniker(configuration: PortConfiguration): String {
    return when (configuration) {
      is PortConfiguration.UrlExposure -> configuration.exposedUrl
      is PortConfiguration.TcpForwarding -> configuration.type.toString()
      else -> error(decryptString(551784071, 551803548, 117072770352786L.toInt()) + configuration::class.java)
    }
  }

  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    // The target port must lie in the configured valid range before any configuration-specific
    // rule applies.
    val validPorts = PortForwardingConfiguration.getValidPortsRange()
    check(port.targetPortNumber in validPorts) { decryptString(776466112, 776437768, 29700475299540L.toInt()) + port.targetPortNumber + decryptString(776466127, 776454207, 29700475299540L.toInt()) }

    val config = port.configuration
    // The branches are tried in order. A global configuration checked with isPerClient set to true
    // skips the first branch and falls through to the later ones. Exposed ports need no further
    // checks, and every unmatched configuration throws.
    when {
      config.isGlobalForwardedPort() && !isPerClient -> {
        assertPortNotForwarded(port.targetPortNumber)
      }
      config is PerClientTcpForwardingConfigurationImpl && isPerClient -> {
        // For the per-client types, the preferred port number from the attributes is range-checked
        // as well as the target port.
        assertPortNumber(config.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      config is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(config.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      config.isExposedPort() -> return
      else -> {
        error(decryptString(776466126, 776464345, 29700475299540L.toInt()) + config.javaClass.name)
      }
    }
  }

  /**
   * Throws IllegalStateException when the number lies outside the valid range. Its message names
   * only the number.
   */
  private fun assertPortNumber(portNumber: Int) {
    val validPortsRange = PortForwardingConfiguration.getValidPortsRange()
    check(portNumber in validPortsRange) {
      decryptString(-1430490938, 1430502909, 135350168860895L.toInt()) + portNumber + ""
    }
  }

  /**
   * Same range check as assertPortNumber, but the message includes the valid range as well as the
   * rejected number.
   */
  private fun assertPortNumberInRange(portNumber: Int) {
    val validPortsRange = PortForwardingConfiguration.getValidPortsRange()
    check(portNumber in validPortsRange) {
      decryptString(106533606, 106544954, 97835166587646L.toInt()) + validPortsRange + decryptString(106533601, 106531003, 97835166587646L.toInt()) + portNumber + ""
    }
  }

  private fun assertPortNotForwarded(portNumber: Int) {
    // Only backend forwards count here. When several match, the exception carries the first one
    // found.
    val forwardedPorts = ForwardedPortsFilter.filterBackendForwardedPorts(this.forwardedPorts, portNumber)
    if (forwardedPorts.isEmpty()) return
    throw PortAlreadyForwardedException(decryptString(1537445469, 1537453351, 113809580869187L.toInt()) + portNumber + decryptString(1537445470, 1537450041, 113809580869187L.toInt()), forwardedPorts.first())
  }

  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    // A controller session is required; without one, the call fails instead of treating the
    // request as declined.
    val currentSession = application.getControllerSessionOrNull() ?: error(decryptString(853210573, -853188699, 112335722823121L.toInt()) + portNumber + "")
    // startSuspending sends the port number over the session's protocol and suspends until a
    // Boolean answer arrives, which is logged before it is returned.
    return currentSession.protocol.portForwardingModel.askReverseForwardingConfirmation
      .startSuspending(portNumber).also { confirmed ->
        logger.info(decryptString(853210610, 853210313, 112335722823121L.toInt()) + portNumber + decryptString(853210611, 853187542, 112335722823121L.toInt()) + confirmed)
      }
  }
}
