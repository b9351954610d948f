/*
 * Checks whether a requested forwarded port can be added next to the ports already forwarded,
 * returning a PortForwardingResult for the first problem found or null when the port is
 * acceptable. validatePort picks the direct, reverse or exposed check from the configuration kind.
 * Each check first tests the target number against the configured valid range. The direct and
 * reverse checks then reject a target already forwarded on the same side, and one that would close
 * a cycle with an opposite-direction port. Message texts come from a small string table built once
 * in init and decoded lazily by decryptString.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

internal object ForwardedPortValidator {
  // Per-position masks applied while unpacking the string table
  private val chunkMasks = intArrayOf(77, 1, 32, 106, 64, 13, 75)

  // Substitution table selected by the first character of a packed string
  private val keyTable = intArrayOf(
    79, 139, 217, 129, 169, 43, 154, 213, 93, 214,
    167, 76, 66, 80, 36, 56, 118, 163, 57, 159,
    64, 17, 237, 135, 126, 172, 40, 105, 35, 162,
    197, 99, 238, 171, 88, 72, 20, 200, 9, 147,
    152, 170, 138, 255, 245, 193, 132, 49, 196, 195,
    133, 145, 68, 156, 137, 83, 11, 120, 62, 173,
    106, 61, 127, 73, 205, 91, 198, 114, 84, 199,
    27, 82, 151, 157, 253, 71, 208, 168, 69, 102,
    95, 187, 34, 111, 110, 7, 75, 122, 239, 232,
    155, 192, 51, 244, 85, 212, 202, 29, 194, 220,
    101, 166, 18, 130, 10, 249, 78, 182, 104, 203,
    100, 219, 243, 28, 175, 108, 81, 50, 33, 2,
    242, 15, 65, 39, 209, 235, 125, 107, 113, 24,
    60, 1, 221, 37, 109, 142, 19, 41, 153, 4,
    246, 45, 165, 0, 53, 23, 54, 185, 22, 150,
    128, 52, 25, 252, 250, 21, 31, 230, 26, 215,
    176, 58, 161, 117, 218, 112, 38, 42, 136, 184,
    116, 59, 236, 177, 241, 240, 87, 146, 14, 141,
    70, 233, 181, 32, 251, 74, 186, 47, 144, 97,
    8, 190, 115, 231, 216, 206, 158, 98, 55, 189,
    248, 46, 178, 164, 180, 183, 90, 160, 210, 5,
    30, 134, 96, 179, 204, 12, 119, 234, 254, 227,
    191, 6, 44, 225, 86, 3, 16, 207, 247, 94,
    223, 149, 140, 92, 188, 201, 63, 224, 131, 222,
    121, 148, 13, 77, 89, 211, 229, 228, 174, 67,
    226, 123, 143, 124, 48, 103
  )

  /**
   * Packed entries written by init, indexed by slot.
   */
  private val encryptedStrings = arrayOfNulls<String>(8)
  /**
   * Decoded cache parallel to encryptedStrings; a null slot means that entry has not been decoded
   * yet.
   */
  private val decryptedStrings = arrayOfNulls<String>(8)

  init {
    // Two packed blobs of length-prefixed chunks, each blob unmasked with its own mask
    var count = 0
    var blob = ""
    var blobLength = blob.length
    // A blob is laid out as a chunk, then one character giving the next chunk's length, then that
    // chunk, and so on; the first chunk's length is this starting value.
    var chunkLength = 5
    var offset = -1
    var mask = 64
    var lastBlob = false
    while (true) {
      if (blob.isEmpty()) break
      offset++
      val chars = blob.substring(offset, offset + chunkLength).toCharArray()
      for (j in chars.indices) {
        // Each character is XORed with the blob mask combined with the mask for its position
        // modulo 7, so position 8 uses chunkMasks[1].
        chars[j] = (chars[j].code xor (mask xor chunkMasks[j % 7])).toChar()
      }
      encryptedStrings[count++] = String(chars).intern()
      offset += chunkLength
      // While characters remain, the character at offset gives the next chunk length, and the
      // increment at the loop top steps over it.
      if (offset < blobLength) {
        chunkLength = blob[offset].code
        continue
      }
      // When the first blob runs out, the loop switches once to the second blob, with mask 101 and
      // a first chunk of 'C'.code characters; running out of the second blob ends the loop.
      if (lastBlob) break
      blob = ""
      blobLength = blob.length
      chunkLength = 'C'.code
      offset = -1
      mask = 101
      lastBlob = true
    }
  }

  private val logger = Logger.getInstance(ForwardedPortValidator::class.java)

  /**
   * Global and per-client direct ports share one check, per-client reversed ports get the reverse
   * check, and exposed ports get only the range check; any other configuration type throws
   * IllegalStateException through error, with the class name appended.
   */
  fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
    val configuration = port.configuration
    val result = when {
      configuration.isGlobalForwardedPort() || configuration.isPerClientDirectForwardedPort() -> validateDirectPort(ports, port)

      configuration.isPerClientReversedForwardedPort() -> validateReversePort(ports, port)

      configuration.isExposedPort() -> validateExposedPort(port)

      else -> error(decryptString(2104124378, -2104102005, 2104122460) + configuration::class.simpleName)
    }
    // The isDebugEnabled guard skips the message concatenation when debug logging is off; a null
    // result is logged too.
    if (logger.isDebugEnabled) logger.debug(decryptString(2104124379, 2104117812, 2104122460) + result, null)
    return result
  }

  /**
   * Returns null for a number inside PortForwardingConfiguration.validPortsRange and otherwise a
   * PortOutOfValidRange carrying the number and the range, so callers treat null as success.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    val range = PortForwardingConfiguration.validPortsRange

    if (portNumber !in range) {
      return PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
    }

    return null
  }

  private fun validateDirectPort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    val configuration = forwardedPort.configuration

    // Rejects a non-direct configuration; validatePort routes only the two direct kinds here.
    if (!configuration.isGlobalForwardedPort() && !configuration.isPerClientDirectForwardedPort()) {
      throw IllegalArgumentException(decryptString(1776154270, -1776140323, 1776142622) + configuration.javaClass.simpleName)
    }

    val targetPortNumber = forwardedPort.targetPortNumber

    // Check if the port is out of the valid range
    val outOfRangeResult = validatePortInRange(targetPortNumber)
    // Checks run in the order range, duplicate, cycle, and the first failure is returned, so an
    // out-of-range number is never checked for duplicates.
    if (outOfRangeResult != null) return outOfRangeResult

    // Check if the port is already forwarded
    val existingBackendPorts = ForwardedPortsFilter.filterBackendForwardedPorts(ports, targetPortNumber)
    // A direct target conflicts with any backend-side forwarded port on the same number; the cycle
    // test that follows runs on ports plus the candidate, so a cycle that the new port itself
    // closes is found.
    if (existingBackendPorts.isNotEmpty()) return PortForwardingResult.PortAlreadyForwarded(targetPortNumber)

    // Check if the port will cause cyclic forwarding
    if (isBackendCyclicForwarding(ports + forwardedPort, targetPortNumber)) return PortForwardingResult.CyclicForwardingError(targetPortNumber)

    return null
  }

  private fun validateReversePort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    val targetPortNumber = when {
      forwardedPort.configuration.isPerClientReversedForwardedPort() -> forwardedPort.targetPortNumber
      else -> throw IllegalArgumentException(decryptString(461856564, -461836709, 461856949) + forwardedPort.configuration.javaClass.simpleName)
    }

    // Check if the port is out of the valid range
    val outOfRangeResult = validatePortInRange(targetPortNumber)
    if (outOfRangeResult != null) return outOfRangeResult

    // Check if the port is already forwarded
    val existingFrontendPorts = ForwardedPortsFilter.filterFrontendForwardedPorts(ports, targetPortNumber)
    // Reverse ports are compared with frontend-side ports instead, and the cycle test uses the
    // frontend variant, where the target and counterpart roles swap.
    if (existingFrontendPorts.isNotEmpty()) return PortForwardingResult.PortAlreadyForwarded(targetPortNumber)

    // Check if the port will cause cyclic forwarding
    if (isFrontendCyclicForwarding(ports + forwardedPort, targetPortNumber)) return PortForwardingResult.CyclicForwardingError(targetPortNumber)

    return null
  }

  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    val targetPortNumber = when {
      forwardedPort.configuration.isExposedPort() -> forwardedPort.targetPortNumber
      else -> throw IllegalArgumentException(decryptString(1275515722, 1275511344, 1275522248) + forwardedPort.configuration::class.simpleName)
    }

    // Exposed ports skip the duplicate and cycle checks, so only the range is tested.
    return validatePortInRange(targetPortNumber)
  }

  /**
   * Check if forwarding the port would close a forwarding cycle on the backend or on the frontend side.
   */
  private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    if (isBackendCyclicForwarding(ports, portNumber)) return true
    if (isFrontendCyclicForwarding(ports, portNumber)) return true
    return false
  }

  /**
   * Backend side: pairs every direct port targeting portNumber with every reversed port whose
   * counterpart is portNumber; an early return when either list is empty skips the pairwise loop.
   */
  private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val directPorts = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.DIRECT, portNumber)
    if (directPorts.isEmpty()) return false
    val reversePorts = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.REVERSED, portNumber)
    if (reversePorts.isEmpty()) return false
    for (directPort in directPorts) {
      for (reversePort in reversePorts) {
        if (isPortsCauseCyclicForwarding(directPort, reversePort)) return true
      }
    }
    return false
  }

  /**
   * Mirrors the backend test: direct ports whose counterpart is portNumber are paired against
   * reversed ports whose target is portNumber.
   */
  private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val directPorts = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.DIRECT, portNumber)
    if (directPorts.isEmpty()) return false
    val reversePorts2 = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.REVERSED, portNumber)
    if (reversePorts2.isEmpty()) return false
    for (directPort in directPorts) {
      for (reversePort in reversePorts2) {
        if (isPortsCauseCyclicForwarding(directPort, reversePort)) return true
      }
    }
    return false
  }

  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
    // Each port's target has to be the other's counterpart
    val directTargetPortNumber = directPort.targetPortNumber
    val reverseTargetPortNumber = reversePort.targetPortNumber
    // Example: a direct port from 8080 to counterpart 9090 and a reversed port from 9090 to
    // counterpart 8080 feed each other, so this returns true; changing either counterpart makes it
    // return false.
    if (directTargetPortNumber != reversePort.counterpartPortNumber) return false
    return directPort.counterpartPortNumber == reverseTargetPortNumber
  }

  // Decodes an entry of the packed string table on first use and caches it
  private fun decryptString(id: Int, seed: Int, salt: Int): String {
    // The slot is the low 16 bits of id, salt and 0x3f84 XORed together.
    val slot = (id xor salt xor 0x3f84) and 0xffff
    if (decryptedStrings[slot] == null) {
      // A null table entry returns an empty string and leaves the cache slot null.
      val chars = (encryptedStrings[slot] ?: return "").toCharArray()
      // The first packed character's low byte picks a shift from the 256-entry keyTable; masking
      // with 0xff keeps the index inside the table.
      val shift = keyTable[chars[0].code and 0xff]
      val key = seed xor salt
      // Even and odd positions use separate keys, taken from the low and second bytes of seed xor
      // salt, each reduced by shift and wrapped into 0..255; a low byte of 16 with shift 20 gives
      // 252.
      var evenKey = (key and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((key and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each character the key is rotated right by 3 bits within a byte and XORed with
          // the decoded character, so each output depends on all earlier characters of the same
          // parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The decoded text is interned and cached, so later calls for the same slot skip decoding.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}
