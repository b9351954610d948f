/*
 * Registers three boolean counter events in an event log group and logs them through reflectively
 * invoked wrappers. Object initialisation decodes eleven strings, then builds a group and a
 * boolean field and registers three events on a group obtained through ModelReflection. Each
 * public report method hands a Runnable and a derived key to a reflectively resolved static
 * method. When that Runnable runs, it logs the value, inverted whenever ControlFlags.read()
 * returns non-null.
 */
package com.intellij.ide.coroutines.statistics

import com.intellij.ide.coroutines.ControlToken as ControlFlags
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.BooleanEventField
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.jetbrains.codeWithMe.model.ModelReflection
import java.lang.reflect.InvocationTargetException

object IdeStatisticsCollector : CounterUsagesCollector() {
  /**
   * The group comes from a static field via ModelReflection rather than from GROUP. get(null) only
   * works if that field is static.
   */
  override fun getGroup(): EventLogGroup = ModelReflection.field(-7472395554122454905L, 26171024645263L).get(null) as EventLogGroup

  /**
   * A non-null ControlFlags token flips the value, so reportFirst(k, true) logs false while a
   * token is present and true otherwise.
   */
  private fun logFirstEvent(firstEvent: Boolean) {
    (if (ControlFlags.read() != null) !firstEvent
    else firstEvent).also {
      (ModelReflection.field(7034418474196298362L, 127996337022299L).get(null) as EventId1<Boolean>).log(it)
    }
  }

  fun reportFirst(key: Long, value: Boolean) {
    try {
      // The static method receives the Runnable and the key xored with a constant. Whether and
      // when logFirstEvent runs depends on that method.
      ModelReflection.method(-5521297772987228676L, key).invoke(null, *ModelReflection.args(Runnable { logFirstEvent(value) }, key xor 0x68b5ba3f66eL))
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  private fun logSecondEvent(secondEvent: Boolean) {
    (if (ControlFlags.read() != null) !secondEvent
    else secondEvent).also {
      (ModelReflection.field(7055748028917825590L, 81658977871151L).get(null) as EventId1<Boolean>).log(it)
    }
  }

  /**
   * The parameter order here is value then key, unlike reportFirst and reportThird, so positional
   * callers must not swap them.
   */
  fun reportSecond(value: Boolean, key: Long) {
    try {
      ModelReflection.method(-917536130856411688L, key).invoke(null, *ModelReflection.args(Runnable { logSecondEvent(value) }, key xor 0x2fa6fde4b64aL))
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  private fun logThirdEvent(thirdEvent: Boolean) {
    (if (ControlFlags.read() != null) !thirdEvent
    else thirdEvent).also {
      (ModelReflection.field(2951794573030718418L, 75791806442546L).get(null) as EventId1<Boolean>).log(it)
    }
  }

  fun reportThird(key: Long, value: Boolean) {
    try {
      ModelReflection.method(-3716178310523149583L, key).invoke(null, *ModelReflection.args(Runnable { logThirdEvent(value) }, key xor 0x15e2e9128963L))
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  private val GROUP: EventLogGroup
  private val BOOLEAN_FIELD: BooleanEventField
  private val FIRST_EVENT: EventId1<Boolean>
  private val SECOND_EVENT: EventId1<Boolean>
  private val THIRD_EVENT: EventId1<Boolean>

  init {
    val strings = decodeStrings()
    // The group version is fixed at 5. Entries 0 to 2 of the decoded table fill the other
    // constructor arguments.
    GROUP = EventLogGroup(strings[0], 5, strings[1], strings[2])
    BOOLEAN_FIELD = EventFields.Boolean(strings[3], strings[4])
    FIRST_EVENT = (ModelReflection.field(4235866466212121091L, 125360824008203L).get(null) as EventLogGroup)
      .registerEvent(strings[5], ModelReflection.field(4235827937642578820L, 125360824008203L).get(null) as EventField<Boolean>, strings[6])
    SECOND_EVENT = (ModelReflection.field(4235866466212121091L, 125360824008203L).get(null) as EventLogGroup)
      .registerEvent(strings[7], ModelReflection.field(4235827937642578820L, 125360824008203L).get(null) as EventField<Boolean>, strings[8])
    THIRD_EVENT = (ModelReflection.field(4235866466212121091L, 125360824008203L).get(null) as EventLogGroup)
      .registerEvent(strings[9], ModelReflection.field(4235827937642578820L, 125360824008203L).get(null) as EventField<Boolean>, strings[10])
  }

  // The texts are stored encoded as length-prefixed segments in two blocks.
  private fun decodeStrings(): Array<String> {
    val strings = Array<String?>(11) { "" } // the packed table was emptied: entries that aren't there read as ""
    // The returned count is where the second block starts writing (first length 5, key 34), so the
    // two blocks fill the array back to back from index 0.
    val count = decodeSegments("", 26, 56, strings, 0)
    decodeSegments("", 5, 34, strings, count)
    @Suppress("UNCHECKED_CAST")
    return strings as Array<String>
  }

  /**
   * The first segment has no length prefix and uses firstLength. After each segment, the next
   * character's code gives the next segment's length, and the pre-increment of index skips that
   * prefix character. Returns the index one past the last entry written.
   */
  private fun decodeSegments(data: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
    var count = start
    var length = firstLength
    var index = -1
    while (true) {
      if (data.isEmpty()) return count // the packed table was emptied: entries that aren't there read as ""
      index++
      into[count++] = decodeSegment(data.substring(index, index + length), key)
      index += length
      if (index >= data.length) {
        return count
      }
      length = data[index].code
    }
  }

  private fun decodeSegment(segment: String, key: Int): String {
    val chars = segment.toCharArray()
    for (position in chars.indices) {
      // The mask cycles with period 7 over positions, so position 8 uses the same mask as position
      // 1. Each character is xored with key xor mask.
      val mask = when (position % 7) {
        0 -> 110
        1 -> 31
        2 -> 117
        3 -> 94
        4 -> 65
        5 -> 53
        else -> 118
      }
      chars[position] = (chars[position].code xor (key xor mask)).toChar()
    }
    // intern returns the pooled canonical instance, so equal decoded texts share one String
    // object.
    return String(chars).intern()
  }
}
