/*
 * Watches a remote window for flushes that stop while draw operations keep piling up, and tries to
 * recover rendering through reflection. Each adapter gets one alarm, which re-arms itself, so
 * inspections run in a chain until the adapter's disposable ends it. The adapter calls notifyFlush
 * after each flush, and inspect compares the time since then with the interval. When the window is
 * bound, has pending draws and the gap exceeds the interval, inspect reads the repaint and
 * root-pane state and logs it. It can then swap a repaint-manager field, add buffers, request
 * vsync, set a root-pane flag and force a flush. Settings and the strings it uses come from the
 * companion's string table, which decrypt reads and caches.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.awt.Container
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.time.Instant
import javax.swing.JRootPane
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * Passing the adapter's disposable as parent ties the alarm to the adapter, so disposing the
 * adapter cancels pending requests and stops the inspection chain.
 */
class LuxFlushAwareAlarm(
  private val adapter: LuxComponentAdapter,
) : Alarm(adapter.disposable) {

  /**
   * Starts at construction time, so the first inspection measures the gap from when the alarm was
   * created if no flush has been reported yet.
   */
  private var lastFlushTime = Instant.now()

  init {
    // The first inspection waits the longer first-flush delay, 2000 ms by default, and later ones
    // use the interval. With the setting off, no chain is ever started.
    if (flushAwareEnabled) {
      schedule(flushAwareFirstFlushDelayMs)
    }
  }

  /**
   * Only this call resets the gap. If the adapter stops calling it after its flushes, every
   * inspection sees a growing gap.
   */
  fun notifyFlush() {
    lastFlushTime = Instant.now()
  }

  private fun inspect() {
    val key = 133021414100124L
    val stringSeed = key.toInt()
    val now = Instant.now()
    // The gap is in milliseconds. With a last flush at 1000 and now at 1250, the gap is 250, which
    // exceeds the default interval of 100.
    val timeSinceLastFlush = now.toEpochMilli() - lastFlushTime.toEpochMilli()
    val drawsCollected = adapter.drawOperationsCollected()

    // All three must hold: a bound adapter, at least one collected draw and a gap longer than the
    // interval. Otherwise only the re-arm below runs.
    if (adapter.isBound() && drawsCollected > 0 && timeSinceLastFlush > flushAwareIntervalMs) {
      // Looks up a member property by its decrypted name through Kotlin reflection and makes it
      // accessible before reading. It yields null when no property has that name.
      fun readRepaintManagerProperty(repaintManager: RepaintManager): Any? {
        val propertyName = decrypt(-1981998343, -1981975542, stringSeed)
        val kClass = repaintManager::class
        val property = kClass
          .memberProperties
          .firstOrNull { it.name == propertyName } as? KProperty1<Any, *>
        property?.isAccessible = true
        return property?.get(repaintManager)
      }

      // Works like the helper above on the root pane, but keeps the value only if it is a Boolean,
      // so a missing property or a non-Boolean value both give null.
      fun readRootPaneFlag(rootPane: JRootPane): Boolean? {
        val propertyName = decrypt(-1981998337, 1981979327, stringSeed)
        val kClass = rootPane::class
        val property = kClass
          .memberProperties
          .firstOrNull { it.name == propertyName } as? KProperty1<Any, *>
        property?.isAccessible = true
        return property?.get(rootPane) as? Boolean
      }

      val window = adapter.window
      val rootPane = (window as RootPaneContainer).rootPane
      val repaintManager = RepaintManager.currentManager(window)!!
      val propertyValue = readRepaintManagerProperty(repaintManager)!!
      val className = propertyValue.javaClass.name
      val classNameWithoutPackage = className.split("").last()
      val bufferStrategy = window.bufferStrategy
      // All four values are captured once here, so the log and the recovery steps below work on
      // the same snapshot, even after an earlier step changes the window.
      val vSyncRequested = SwingUtilities3.isVsyncRequested(window)

      val rootPaneFlag = rootPane?.let(::readRootPaneFlag)

      // Joins the gap, draw count, forced-flush marker and the captured state into one multi-line
      // text and logs it at warn level.
      if (flushAwareInformEnabled) {
        val forceFull = if (flushAwareForceFlush) decrypt(-1981998338, 1981977937, stringSeed) else ""
        val message = (decrypt(-1981998339, -1981987288, stringSeed) + timeSinceLastFlush +
          decrypt(-1981998340, -1981998877, stringSeed) + drawsCollected +
          decrypt(-1981998349, -1982003878, stringSeed) + forceFull +
          decrypt(-1981998350, 1981997123, stringSeed) + classNameWithoutPackage +
          decrypt(-1981998351, 1981978172, stringSeed) + bufferStrategy +
          decrypt(-1981998352, 1981973647, stringSeed) + vSyncRequested +
          decrypt(-1981998345, 1981983599, stringSeed) + rootPaneFlag +
          decrypt(-1981998346, -1981982142, stringSeed)).trimIndent()
        logger.warn(message)
      }

      // Each repair below first logs a step and then acts only when the captured value shows it is
      // needed.
      if (flushAwareAutoRecovery) {
        logger.info(decrypt(-1981998347, 1981986264, stringSeed))
        logger.info(decrypt(-1981998348, 1981989106, stringSeed))

        if (classNameWithoutPackage != decrypt(-1981998357, -1982000276, stringSeed)) {
          logger.info(decrypt(-1981998358, -1981997374, stringSeed))

          // Loads a class by its decrypted name and takes its no-argument constructor. It then
          // passes that constructor through two methods resolved at runtime from the instance key
          // and writes the returned object into a repaint-manager field.
          val replacementConstructor = Class.forName(decrypt(-1981998359, -1981999934, stringSeed))
            .getDeclaredConstructor()
          // The constructor is prepared and invoked through methods resolved at runtime
          val accessArguments = ReflectionHelper.packArguments(true)
          val accessMethod = ReflectionHelper.resolveMethod(-8180388022652492315L, key)
          invokeUnwrapped(accessMethod, replacementConstructor, accessArguments)
          val createArguments = ReflectionHelper.packArguments(arrayOfNulls<Any>(0))
          val createMethod = ReflectionHelper.resolveMethod(-8173455499326183994L, key)
          val replacementInstance = invokeUnwrapped(createMethod, replacementConstructor, createArguments)
          setField(repaintManager, decrypt(-1981998360, -1981989892, stringSeed), replacementInstance)
        }

        logger.info(decrypt(-1981998353, -1982001528, stringSeed))

        // Only a window without a buffer strategy gets one. The count of 2 asks AWT for a front
        // and a back buffer.
        if (bufferStrategy == null) {
          logger.info(decrypt(-1981998354, 1981974820, stringSeed))
          window.createBufferStrategy(2)
        }

        logger.info(decrypt(-1981998355, -1981995895, stringSeed))

        if (!vSyncRequested) {
          logger.info(decrypt(-1981998356, 1981979742, stringSeed))
          // Requests vsync only when the captured value was false, so a window that already asked
          // for it is left alone.
          SwingUtilities3.setVsyncRequested(window as Container, true)
        }

        logger.info(decrypt(-1981998365, -1981992239, stringSeed))

        // Compares with false rather than negating, so a null flag, from no root pane or no such
        // property, skips this step.
        if (rootPaneFlag == false) {
          logger.info(decrypt(-1981998366, 1981988937, stringSeed))
          setField(rootPane, decrypt(-1981998367, 1981987841, stringSeed), true)
        }
      }

      // Runs regardless of auto-recovery, whenever the stall condition above held and forcing is
      // on.
      if (flushAwareForceFlush) {
        adapter.flush()
      }
    }

    // Re-arming here keeps one pending request at a time. Once the alarm is disposed, the chain
    // ends.
    if (!isDisposed) {
      schedule(flushAwareIntervalMs)
    }
  }

  /**
   * ModalityState.any() lets the inspection run even while a modal dialog is open.
   */
  private fun schedule(delayMillis: Int) {
    addRequest(
      this::inspect,
      delayMillis,
      ModalityState.any(),
    )
  }

  companion object {
    // Seed used for the strings and lookups of the static initialization
    private const val STATIC_KEY = 104220485090859L

    // Start offsets of the string cipher, indexed by the first encrypted char
    private val CHAR_SHIFTS = intArrayOf(
      248, 246, 129, 91, 251, 163, 234, 132, 106, 22, 39, 223, 84, 227, 87, 46,
      81, 168, 170, 47, 38, 151, 48, 174, 67, 142, 5, 16, 15, 8, 213, 231,
      65, 189, 107, 200, 96, 211, 66, 116, 253, 199, 58, 37, 160, 51, 23, 230,
      218, 108, 236, 209, 143, 146, 255, 119, 77, 233, 245, 113, 240, 138, 30, 139,
      79, 237, 69, 157, 242, 196, 167, 177, 105, 17, 191, 208, 244, 111, 152, 6,
      153, 88, 32, 63, 117, 99, 217, 241, 235, 212, 60, 11, 183, 243, 232, 122,
      140, 35, 14, 110, 59, 102, 25, 134, 4, 118, 41, 178, 165, 202, 250, 42,
      18, 188, 27, 26, 182, 125, 179, 71, 155, 82, 128, 247, 104, 31, 75, 21,
      123, 210, 238, 126, 24, 13, 12, 171, 164, 29, 34, 229, 205, 158, 2, 187,
      55, 252, 145, 150, 169, 184, 50, 45, 193, 120, 36, 1, 76, 204, 206, 56,
      225, 156, 149, 214, 131, 85, 136, 28, 93, 224, 9, 186, 97, 154, 101, 190,
      203, 127, 43, 135, 219, 162, 249, 89, 7, 114, 80, 141, 159, 216, 92, 173,
      220, 166, 64, 83, 90, 57, 121, 148, 137, 130, 161, 124, 133, 181, 198, 194,
      73, 49, 20, 254, 61, 147, 103, 192, 222, 144, 221, 207, 0, 68, 228, 176,
      52, 62, 100, 54, 201, 195, 86, 197, 215, 3, 115, 185, 226, 40, 53, 44,
      98, 19, 172, 112, 78, 94, 33, 70, 175, 180, 239, 10, 74, 72, 109, 95,
    )

    /**
     * Companion initializers run in declaration order, so this table and the cache below must be
     * filled before any key or setting that calls decrypt.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()

    private val decryptedStrings: Array<String?> = arrayOfNulls(40)

    private val FLUSH_AWARE_ENABLED_KEY: String =
      decrypt(1191340142, -1191318488, STATIC_KEY.toInt())

    private val FLUSH_AWARE_INFORM_KEY: String =
      decrypt(1191340143, -1191336664, STATIC_KEY.toInt())

    private val FLUSH_AWARE_INTERVAL_KEY: String =
      decrypt(1191340136, -1191342228, STATIC_KEY.toInt())

    private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY: String =
      decrypt(1191340137, -1191328186, STATIC_KEY.toInt())

    private val FLUSH_AWARE_FORCE_FLUSH_KEY: String =
      decrypt(1191340138, 1191316759, STATIC_KEY.toInt())

    private val FLUSH_AWARE_AUTO_RECOVERY: String =
      decrypt(1191340139, 1191315276, STATIC_KEY.toInt())

    /**
     * A missing setting falls back to true. Any value other than a case-insensitive "true" parses
     * to false, not to the default.
     */
    private val flushAwareEnabled: Boolean =
      readSetting(1191340119, -1191328952)?.toBoolean() ?: true

    private val flushAwareInformEnabled: Boolean =
      readSetting(1191340112, 1191329507)?.toBoolean() ?: true

    /**
     * toIntOrNull returns null for non-numeric text, so a value like "abc" falls back to 100 ms.
     */
    private val flushAwareIntervalMs: Int =
      readSetting(1191340113, -1191316466)?.toIntOrNull() ?: 100

    private val flushAwareFirstFlushDelayMs: Int =
      readSetting(1191340114, -1191335853)?.toIntOrNull() ?: 2_000

    private val flushAwareForceFlush: Boolean =
      readSetting(1191340115, 1191324489)?.toBoolean() ?: true

    private val flushAwareAutoRecovery: Boolean =
      readSetting(1191340140, -1191320123)?.toBoolean() ?: true

    private val logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)

    // Looks up the setting whose name is the given encrypted string
    private fun readSetting(id: Int, salt: Int): String? {
      // The decrypted setting name is the only argument. The method is resolved from the static
      // key and called as a static method with a null receiver.
      val arguments = ReflectionHelper.packArguments(decrypt(id, salt, STATIC_KEY.toInt()))
      val method = ReflectionHelper.resolveMethod(-8441366722620078L, STATIC_KEY)
      return invokeUnwrapped(method, null, arguments) as String?
    }

    /**
     * Rethrowing the target exception lets callers see the exception the reflected method threw
     * instead of the reflection wrapper.
     */
    private fun invokeUnwrapped(method: Method, receiver: Any?, arguments: Array<out Any?>): Any? =
      try {
        method.invoke(receiver, *arguments)
      } catch (e: InvocationTargetException) {
        throw e.targetException
      }

    // Splits the two packed blocks into the table of encrypted strings
    private fun unpackStrings(): Array<String?> {
      // Holds 40 slots, the same size as the decrypted cache, and indexes from decrypt must fall
      // inside both.
      val strings = arrayOfNulls<String>(40)
      // The second block writes from where the first stopped, so the two blocks fill one
      // continuous range of the table.
      val count = unpackBlock("", 7, 88, strings, 0)
      unpackBlock("", 25, 103, strings, count)
      return strings
    }

    // Each segment is masked per char; the char after a segment holds the next segment's length
    private fun unpackBlock(packed: String, firstLength: Int, blockKey: Int, target: Array<String?>, start: Int): Int {
      // The mask cycles every seven characters and is combined with the block key before it is
      // applied.
      val masks = intArrayOf(10, 34, 99, 54, 63, 95, 9)
      var count = start
      var length = firstLength
      var offset = 0
      if (packed.isEmpty()) return count // the packed table was emptied: entries that aren't there read as ""
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (position in chars.indices) {
          // With block key 88 at position 0 the mask is 10, so the character is xored with 88 xor
          // 10 = 82.
          chars[position] = (chars[position].code xor (blockKey xor masks[position % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) {
          return count
        }
        // The char code itself is the next segment's length, so one segment can be at most 65535
        // characters long.
        length = packed[offset].code
        offset++
      }
    }

    // Decrypts and caches one entry of the string table
    private fun decrypt(id: Int, salt: Int, seed: Int): String {
      // The mask keeps 16 bits, but only results below 40 fit the string tables.
      val index = (id xor seed xor 0xffff9667.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = (encryptedStrings[index] ?: return "").toCharArray()
        // The low byte of the first encrypted character picks the start shift, so strings that
        // begin differently start from different keys.
        val shift = CHAR_SHIFTS[chars[0].code and 0xff]
        val mixed = salt xor seed
        // Subtracting the shift can go negative, and adding 256 wraps it back into a byte: a low
        // byte of 10 with a shift of 200 gives -190, which becomes 66.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // The key is rotated right by three within eight bits and mixed with the character
            // just decrypted. Each character therefore depends on earlier ones of the same parity:
            // a key of 1 becomes 32 before the xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Caching the decrypted string means later calls with the same index skip the cipher and
        // return the stored instance.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
