/*
 * Keeps a concurrent map from ClientId to WireEntry and removes entries in three ways: on explicit
 * request, when an entry's own session lifetime ends, or from background loops that drop entries
 * whose timestamp is older than the timeout or whose reported size exceeds the limit. An entry
 * enters the map through register, either directly or via getOrCreate, and is kept fresh by touch
 * or updateTimestamp. It leaves through disposeEntry, which deletes it from the map and then
 * disposes its connection on the EDT. Both loops are started in init on the registry lifetime, and
 * the timestamp is the shared state they read; setting it to null exempts an entry from both
 * checks.
 */
package com.intellij.platform.split.connection.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.config.settings.ConnectionSettings
import com.intellij.platform.split.connection.reconnect.attempt.loop.TransportInfo
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.time.delay
import org.jetbrains.annotations.TestOnly
import java.lang.reflect.InvocationTargetException
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlin.time.toJavaDuration

// public
class ClientWireRegistry(
  // private
  internal val lifetime: Lifetime,
  // private
  private val autoConnect: Boolean = true,
  // private
  private val persistent: Boolean = false,
  // private
  private val timeout: Duration? = null,
  // private
  private val heartbeat: Duration? = null,
  // private
  private val maxSizeInBytes: Long? = null,
) {
  // ClientId to WireEntry
  private val entries = ConcurrentHashMap<ClientId, WireEntry>()

  /**
   * Non-null view of timeout for code paths that need a value. checkNotNull throws
   * IllegalStateException with a generated message when no timeout was given, so init also reads
   * it as a precondition check.
   */
  private val timeout2: Duration
    get() {
      return checkNotNull(timeout) {
        decryptString(1825805100 - (-638).toChar().code, 1825805100 - (-2029).toChar().code, 51326684936147L.toInt())
      }
    }

  /**
   * Pause between loop iterations: the heartbeat passed to the constructor, otherwise the default
   * heartbeat setting converted from a Kotlin Duration to a java.time.Duration for delay.
   */
  internal val retryDelay: Duration
    get() = this.heartbeat ?: ConnectionSettings.Default.heartbeat.value.toJavaDuration()

  /**
   * Size limit used by evictIfTooOld. A null constructor argument falls back to the default
   * setting, which is read again on each access.
   */
  private val effectiveMaxSizeInBytes: Long get() = this.maxSizeInBytes ?: ConnectionSettings.Default.maxSizeInBytes.value

  /**
   * Number of registered entries at the moment of reading; concurrent register or dispose calls
   * can change it right afterwards.
   */
  val count: Int get() = entries.size

  /**
   * Plain key lookup that logs the client id and the result on every call. It does not look at the
   * entry's lifetime or timestamp, so an expired entry that has not yet been disposed still counts
   * as present.
   */
  operator fun contains(clientId: ClientId): Boolean {
    val seed = 140044154763300L.toInt()
    val result = entries.containsKey(clientId)
    ConnectionLog.LOG.info(decryptString(-1843892760 - -27754, 1843892760 - 6767, seed) + clientId.value +
                           decryptString(-1843892760 - -27753, 1843892760 - 27965, seed) + result)
    return result
  }

  /**
   * Variant of findEntry for callers that treat absence as a bug. It throws IllegalStateException
   * with the client id in the message; close and isExpiredById rely on this.
   */
  fun requireEntry(clientId: ClientId): WireEntry {
    val seed = 123136655967554L.toInt()
    return findEntry(clientId)
           ?: throw IllegalStateException(decryptString(-56360100 + -(-25557).toChar().code, 56360100 + (-12191).toChar().code, seed) +
                                          clientId.value +
                                          decryptString(-56360100 + -(-25556).toChar().code, 56360100 + (-28826).toChar().code, seed))
  }

  /**
   * A single map read that logs the id and the entry found, or null. requireEntry, getOrCreate,
   * touch, findSettings, disposeIfPresent and disposeClient all look entries up through here, so
   * each of their lookups produces a log line.
   */
  fun findEntry(clientId: ClientId): WireEntry? {
    val seed = 10310920145253L.toInt()
    val entry = entries[clientId]
    ConnectionLog.LOG.info(decryptString(-1296282300 + -(-24016).toChar().code, 1296282300 + 28673, seed) + clientId.value +
                           decryptString(-1296282300 + -(-24017).toChar().code, 1296282300 + (-21960).toChar().code, seed) + entry)
    return entry
  }

  /**
   * Applies filter to a weakly consistent view of the map, so entries added or removed during the
   * call may or may not be seen. Results come back in the map's unspecified iteration order.
   */
  fun findAll(filter: (ClientId, WireEntry) -> Boolean): List<WireEntry> {
    return entries.filter { (clientId, entry) -> filter(clientId, entry) }.mapNotNull { it.value }
  }

  /**
  Возвращает transport если он найден, иначе null
   */
  fun findSettings(clientId: ClientId): TransportInfo? {
    val seed = 78916095853163L.toInt()
    ConnectionLog.LOG.info(decryptString(366733860 + 30177, -366733860 - 19984, seed) + clientId.value)
    val entry = findEntry(clientId)

    if (entry == null) {
      ConnectionLog.LOG.info(decryptString(366733860 + 30178, -366733860 - 12612, seed) + clientId.value +
                             decryptString(366733860 + 30179, -366733860 - 14166, seed))
      return null
    }

    // Two cases give null: no entry for the id, or an entry whose settings have no transport. Only
    // the second case logs the connection name.
    val transport = entry.connection().settings().transport()
    if (transport != null) {
      val trn = clientId.value
      ConnectionLog.LOG.info(decryptString(366733860 + 30173, 366733860 + 10804, seed) + trn)
      return transport
    }

    val name = entry.connection().settings().name
    ConnectionLog.LOG.info(decryptString(366733860 + 30172, 366733860 + 13366, seed) + name)
    return null
  }

  /**
   * The lookup, the creator call and the insertion all run while holding the monitor of the
   * entries map. A second getOrCreate for the same id therefore waits and then finds the stored
   * entry instead of creating another. Calling register directly does not take this lock; a clash
   * with it surfaces as the IllegalStateException thrown by register.
   */
  fun getOrCreate(clientId: ClientId, creator: () -> WireEntry): WireEntry = synchronized(entries) {
    val existingOrNull = findEntry(clientId)
    if (existingOrNull != null) {
      return existingOrNull
    }
    // The new entry is returned even when register did not store it because its session lifetime
    // had already ended.
    val entry = creator()

    register(clientId, entry)

    return entry
  }

  /**
   * Copies the current values into a list, so callers can iterate without seeing later changes to
   * the map.
   */
  fun snapshot(): List<WireEntry> {
    return entries.values.toList()
  }

  /**
   * Ties the entry's presence in the map to the entry's own session lifetime rather than to the
   * registry lifetime, and logs before and after the insertion.
   */
  fun register(clientId: ClientId, wireEntry: WireEntry) {
    val seed = 40872915529534L.toInt()
    val lifetimeName = wireEntry.connection().settings().lifetimeName()
    ConnectionLog.LOG.info(decryptString(2006681700 + (-15116).toChar().code, 2006681700 + (-25937).toChar().code, seed) + lifetimeName +
                           decryptString(2006681700 + (-15113).toChar().code, -2006681700 + -(-3770).toChar().code, seed) + clientId.value +
                           decryptString(2006681700 + (-15114).toChar().code, 2006681700 + (-25242).toChar().code, seed))

    // Terminating this lifetime is what triggers the removal action registered below.
    val entryLifetime = wireEntry.connection().session().lifetime

    /**
     * The entry is put only while its lifetime is alive.
     */
    entryLifetime.bracketIfAlive({
      // putIfAbsent keeps the first entry stored for a client id. A second registration for the
      // same id throws IllegalStateException naming the id and the lifetime name of the entry
      // already stored, and that entry stays in place.
      val existing = entries.putIfAbsent(clientId, wireEntry)
      if (existing != null) {
        val putSeed = 59107906515736L.toInt()
        throw IllegalStateException(decryptString(566615610 - (-29424).toChar().code, 566615610 - 29350, putSeed) + clientId.value +
                                    decryptString(566615610 - (-29423).toChar().code, -566615610 - -(-18168).toChar().code, putSeed) +
                                    existing.connection().settings().lifetimeName() +
                                    decryptString(566615610 - (-29422).toChar().code, -566615610 - -(-23391).toChar().code, putSeed))
      }
    }) {
      /**
       * When the entry lifetime is terminated, the entry is removed from the registry.
       */
      val removeSeed = 25310679865763L.toInt()
      // At termination, removes whatever is stored under clientId at that moment, then logs.
      entries.remove(clientId)
      ConnectionLog.LOG.info(decryptString(437642730 - (-21990).toChar().code, -437642730 - -30670, removeSeed) + clientId.value +
                             decryptString(437642730 - (-21922).toChar().code, -437642730 - -(-18298).toChar().code, removeSeed))
    }

    ConnectionLog.LOG.info(decryptString(2006681700 + (-15111).toChar().code, -2006681700 + -(-2960).toChar().code, seed) + lifetimeName +
                           decryptString(2006681700 + (-15112).toChar().code, -2006681700 + -(-9842).toChar().code, seed) + clientId.value +
                           decryptString(2006681700 + (-15109).toChar().code, -2006681700 + -(-3685).toChar().code, seed))
  }

  /**
   * Strict form of disposal: requireEntry throws IllegalStateException for an unknown id before
   * anything is disposed.
   */
  fun close(id: ClientId) {
    ConnectionLog.LOG.info(decryptString(984073560 + (-23038).toChar().code, 984073560 + (-27440).toChar().code, 116914288871738L.toInt()) + id.value)
    disposeEntry(requireEntry(id))
  }

  /**
   * Lenient form of close: it logs whether an entry exists and returns quietly when it does not.
   */
  fun disposeIfPresent(clientId: ClientId) {
    val seed = 132639669847104L.toInt()
    ConnectionLog.LOG.info(decryptString(-1805096040 + -(-14980).toChar().code, 1805096040 + (-21050).toChar().code, seed) + clientId.value)
    val entry = findEntry(clientId)
    ConnectionLog.LOG.info(decryptString(-1805096040 + -(-15003).toChar().code, 1805096040 + 30623, seed) + clientId.value +
                           decryptString(-1805096040 + -(-14979).toChar().code, -1805096040 + -(-17596).toChar().code, seed) + (entry != null))
    if (entry == null) {
      return
    }

    disposeEntry(entry)
  }

  /**
   * Removes and disposes nothing. It only clears the entry's timestamp through clearEntry, and
   * does nothing for an unknown id.
   */
  fun disposeClient(id: ClientId) {
    val clientEntry = findEntry(id) ?: return

    clearEntry(clientEntry)
  }

  /**
   * With the timestamp set to null, both background checks skip the entry: isExpired reports false
   * and evictIfTooOld returns early. The entry then stays until it is touched again, disposed
   * explicitly, or its lifetime ends.
   */
  fun clearEntry(clientEntry: WireEntry): Unit {
    val seed = 40134916482838L.toInt()
    ConnectionLog.LOG.info(decryptString(-1552917360 - -10423, 1552917360 - 32271, seed) + clientEntry.connection().settings().lifetimeName() +
                           decryptString(-1552917360 - -10434, 1552917360 - (-30940).toChar().code, seed))
    clientEntry.timestamp = null
  }

  /**
   * Restarts the expiry window for a known id; an unknown id is only logged.
   */
  fun touch(id: ClientId) {
    val seed = 42455311045670L.toInt()
    ConnectionLog.LOG.info(decryptString(-440657340 - 9160, -440657340 - 15900, seed) + id.value +
                           decryptString(-440657340 - 9157, -440657340 - 17557, seed))

    val entryOrNull = findEntry(id)
    if (entryOrNull == null) {
      ConnectionLog.LOG.info(decryptString(-440657340 - 9199, 440657340 + 30373, seed) + id.value +
                             decryptString(-440657340 - 9158, -440657340 + -(-31241).toChar().code, seed))
      return
    }

    updateTimestamp(entryOrNull)
  }

  /**
   * Stores the current time in epoch milliseconds as the entry's timestamp, which marks the start
   * of the timeout window that isExpired measures.
   */
  fun updateTimestamp(entry: WireEntry) {
    val seed = 83649246217087L
    // the current time in epoch milliseconds, obtained through a reflective call
    val arguments = ReflectionHelper.arguments()
    val method = ReflectionHelper.method(4824323607646799170L, seed)
    val now = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Unwraps the reflective wrapper so that the callee's own exception reaches the caller
      // unchanged.
      throw e.targetException
    }

    val lifetimeName = entry.connection().settings().lifetimeName()
    // An Instant has no time zone, so the formatter is given the system default zone; the log line
    // then shows local time next to the raw millisecond value.
    val formattedTime = formatter.withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(now))
    ConnectionLog.LOG.info(decryptString(463201380 - (-31941).toChar().code, -463201380 - -(-8262).toChar().code, seed.toInt()) + lifetimeName +
                           decryptString(463201380 - (-31942).toChar().code, 463201380 - (-19376).toChar().code, seed.toInt()) + formattedTime +
                           decryptString(463201380 - (-31943).toChar().code, 463201380 - (-27915).toChar().code, seed.toInt()) + now)
    entry.timestamp = now
  }

  /**
   * For an unknown id this throws through requireEntry instead of answering false.
   */
  private fun isExpiredById(clientId: ClientId): Boolean {
    val entry = requireEntry(clientId)
    return isExpired(entry)
  }

  @TestOnly
  fun isExpiredForTest(clientId: ClientId): Boolean {
    return isExpiredById(clientId)
  }

  /**
   * Expiry rule: with no configured timeout or no timestamp, the entry is not expired; otherwise
   * it expires once the current time reaches timestamp + timeout. Example: a timestamp of
   * 1,000,000 ms and a 5-minute timeout give expiresAt 1,300,000. At 1,180,000 the entry is kept
   * with 120 s left; at 1,300,000 it is expired.
   */
  private fun isExpired(entry: WireEntry): Boolean {
    val seed = 134992147365875L
    val lifetimeName = entry.connection().settings().lifetimeName()
    ConnectionLog.LOG.debug {
      decryptString(1325248770 - 4960, -1325248770 - 4474, seed.toInt()) + lifetimeName +
      decryptString(1325248770 - 4946, 1325248770 - 977, seed.toInt())
    }

    // timeout2 further down is reached only after this null check, so its checkNotNull cannot fail
    // on this path.
    val localTimeout = timeout

    if (localTimeout == null) {
      ConnectionLog.LOG.debug {
        decryptString(1325248770 - 4960, -1325248770 - 4474, seed.toInt()) + lifetimeName +
        decryptString(1325248770 - 4945, -1325248770 - 9651, seed.toInt())
      }
      return false
    }

    // A null timestamp, such as the one left by clearEntry, counts as not expired.
    val timestamp = entry.timestamp ?: run {
      ConnectionLog.LOG.info(decryptString(1325248770 - 4960, -1325248770 - 4474, seed.toInt()) + lifetimeName +
                             decryptString(1325248770 - 4944, -1325248770 - -8810, seed.toInt()))
      return false
    }

    val expiresAt = timestamp + timeout2.toMillis()
    // the current time in epoch milliseconds, obtained through a reflective call
    val arguments = ReflectionHelper.arguments()
    val method = ReflectionHelper.method(-4719976847407351346L, seed)
    val currentTime = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }

    if (currentTime < expiresAt) {
      // Both values are truncated by integer division: 90,500 ms left gives 90 s and 1 minute.
      val secondsLeft = (expiresAt - currentTime) / 1000
      val minutesLeft = secondsLeft / 60
      ConnectionLog.LOG.debug {
        decryptString(1325248770 - 4960, -1325248770 - 4474, seed.toInt()) + lifetimeName +
        decryptString(1325248770 - 4943, -1325248770 - -7412, seed.toInt()) + secondsLeft +
        decryptString(1325248770 - 4918, 1325248770 + 628, seed.toInt()) + minutesLeft +
        decryptString(1325248770 - 4917, -1325248770 - -12431, seed.toInt())
      }
      return false
    }

    ConnectionLog.LOG.info(decryptString(1325248770 - 4960, -1325248770 - 4474, seed.toInt()) + lifetimeName +
                           decryptString(1325248770 - 4916, 1325248770 + 9382, seed.toInt()) + entry)
    return true
  }

  /**
   * Removes the map entry stored under the client id read from the connection settings, not under
   * a key supplied by the caller. removed holds the value that was mapped, or null if it was
   * already gone, and is passed to dispose.
   */
  private fun disposeEntry(entry: WireEntry) {
    val seed = 119043090714778L.toInt()
    val connection = entry.connection()
    val removed = entries.remove(connection.settings().clientId())
    val lifetimeName = connection.settings().lifetimeName()

    ConnectionLog.LOG.info(decryptString(-517857570 - -(-27673).toChar().code, -517857570 - -(-19427).toChar().code, seed) + lifetimeName +
                           decryptString(-517857570 - -(-27674).toChar().code, 517857570 - (-14225).toChar().code, seed) +
                           entry.connection().settings().clientId().value)

    // Disposal runs on the EDT with ModalityState.any(), so an open modal dialog does not hold it
    // back. It is launched on the registry lifetime, so the map is already updated when this
    // method returns while the disposal may still be pending.
    lifetime.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      connection.dispose(removed)
    }
  }

  /**
   * Runs once per pollWithRetries pass. Iterating the values of a ConcurrentHashMap does not fail
   * when disposeEntry removes entries during the walk.
   */
  fun disposeStaleEntries() {
    val sz = entries.size
    ConnectionLog.LOG.debug { decryptString(-1069531200 - 14123, -1069531200 - -2006, 41183371864786L.toInt()) + sz }

    entries.values.forEach(::disposeIfExpired)
  }

  /**
   * Disposes only when isExpired returns true. The log line reads timeout2, which is non-null
   * there because isExpired returns true only when a timeout is configured.
   */
  private fun disposeIfExpired(entry: WireEntry) {
    val seed = 97623161072498L.toInt()
    val lifetimeName = entry.connection().settings().lifetimeName()
    ConnectionLog.LOG.debug {
      decryptString(-1445571030 - 3337, -1445571030 - 7679, seed) + lifetimeName +
      decryptString(-1445571030 - 3338, 1445571030 + 824, seed)
    }

    if (isExpired(entry)) {
      ConnectionLog.LOG.info(decryptString(-1445571030 - 3335, 1445571030 + 16175, seed) + lifetimeName +
                             decryptString(-1445571030 - 3309, 1445571030 + 5239, seed) + Formats.formatDuration(timeout2) +
                             decryptString(-1445571030 - 3310, 1445571030 - 1213, seed))
      disposeEntry(entry)
    }
    else {
      ConnectionLog.LOG.debug {
        decryptString(-1445571030 - 3335, 1445571030 + 16175, seed) + lifetimeName +
        decryptString(-1445571030 - 3336, 1445571030 + 19988, seed)
      }
    }
  }

  /**
   * Runs once per connectWithRetries pass and applies the size rule to each entry seen during the
   * walk, with the same tolerance for removals during iteration.
   */
  private fun evictOldEntries() {
    val sz = entries.size
    ConnectionLog.LOG.debug { decryptString(1930923240 - (-20008).toChar().code, -1930923240 - -(-1476).toChar().code, 659060881749L.toInt()) + sz }

    entries.values.forEach(::evictIfTooOld)
  }

  /**
   * Size rule: entries with a null timestamp are skipped; the others are disposed when their
   * reported size is strictly greater than the effective limit. Example: with a limit of 100 MB
   * (104,857,600 bytes), an entry of 157,286,400 bytes is disposed and one of exactly 104,857,600
   * bytes is kept.
   */
  private fun evictIfTooOld(entry: WireEntry) {
    val seed = 93616119963553L.toInt()
    val lifetimeName = entry.connection().settings().lifetimeName()
    ConnectionLog.LOG.debug {
      decryptString(-1282126740 + -(-12676).toChar().code, 1282257810 - (-10820).toChar().code, seed) + lifetimeName +
      decryptString(-1282126740 + -(-12672).toChar().code, -1282126740 + -(-1760).toChar().code, seed)
    }

    if (entry.timestamp == null) {
      ConnectionLog.LOG.debug {
        decryptString(-1282126740 + -(-12676).toChar().code, 1282257810 - (-10820).toChar().code, seed) + lifetimeName +
        decryptString(-1282126740 + -(-12673).toChar().code, 1282257810 - (-15643).toChar().code, seed)
      }
      return
    }

    val sizeInBytes = entry.connection().settings().sizeInBytes()

    if (sizeInBytes <= effectiveMaxSizeInBytes) {
      ConnectionLog.LOG.debug {
        decryptString(-1282126740 + -(-12676).toChar().code, 1282257810 - (-10820).toChar().code, seed) + lifetimeName +
        decryptString(-1282126740 + -(-12670).toChar().code, 1282126740 + (-7415).toChar().code, seed) + sizeInBytes.formatBytes() +
        decryptString(-1282126740 + -(-12671).toChar().code, 1282257810 - (-12926).toChar().code, seed) + effectiveMaxSizeInBytes.formatBytes()
      }
      return
    }

    ConnectionLog.LOG.info(decryptString(-1282126740 + -(-12676).toChar().code, 1282257810 - (-10820).toChar().code, seed) + lifetimeName +
                           decryptString(-1282126740 + -(-12668).toChar().code, -1282257810 - -(-14196).toChar().code, seed) + sizeInBytes.formatBytes() +
                           decryptString(-1282126740 + -(-12669).toChar().code, -1282257810 - -(-18562).toChar().code, seed) + effectiveMaxSizeInBytes.formatBytes())
    disposeEntry(entry)
  }

  init {
    val seed = 83335540625226L.toInt()
    ConnectionLog.LOG.debug {
      decryptString(290188980 - 384, -290188980 - -22127, seed) + autoConnect +
      decryptString(290188980 - 381, 290188980 - 26170, seed) + persistent +
      decryptString(290188980 - 382, 290188980 - 12043, seed) + timeout?.let { Formats.formatDuration(it) } +
      decryptString(290188980 - 387, 290188980 - 19338, seed) + heartbeat?.let { Formats.formatDuration(it) } +
      decryptString(290188980 - 388, 290188980 - 21139, seed) + maxSizeInBytes
    }

    // Only logs at termination; it does not clear the map or dispose any entries.
    lifetime.onTermination {
      ConnectionLog.LOG.info(decryptString(976340430 - (-16495).toChar().code, -976340430 - -(-31724).toChar().code, 101302074942478L.toInt()))
    }

    // A persistent registry needs a timeout. Reading timeout2 throws IllegalStateException from
    // the constructor when the timeout is null, before the poll loop is launched.
    if (persistent) {
      // fails fast when no timeout is configured
      timeout2
      lifetime.launch(Dispatchers.IO, block = PollRetryLoop())
    }
    // autoConnect defaults to true. Both loops run on Dispatchers.IO and are bound to the registry
    // lifetime.
    if (autoConnect) {
      lifetime.launch(Dispatchers.IO, block = ConnectRetryLoop())
    }
  }

  /**
   * Periodic expiry sweep: calls disposeStaleEntries at once and then again after each delay,
   * which defaults to retryDelay. The moniker string only labels the log lines.
   */
  internal suspend fun pollWithRetries(lifetime: Lifetime, delay: Duration = retryDelay) {
    repeatWhileAlive(lifetime, delay, decryptString(917490 + (-468).toChar().code, 917490 + (-10586).toChar().code, 122247655119906L.toInt())) {
      disposeStaleEntries()
    }
  }

  /**
   * Periodic size sweep built the same way, around evictOldEntries.
   */
  internal suspend fun connectWithRetries(lifetime: Lifetime, delay: Duration = retryDelay) {
    repeatWhileAlive(lifetime, delay, decryptString(-1618321290 - -(-10863).toChar().code, 1618321290 - (-12529).toChar().code, 69490952574012L.toInt())) {
      evictOldEntries()
    }
  }

  /**
   * Runs [action] every [delay] while [lifetime] and the coroutine are alive; failures of [action] are logged and do not stop the loop.
   */
  private suspend fun repeatWhileAlive(lifetime: Lifetime, delay: Duration, moniker: String, action: () -> Unit) {
    val seed = 25411559195940L.toInt()
    ConnectionLog.LOG.info(decryptString(-1762236150 + -(-15892).toChar().code, -1762236150 + -(-8321).toChar().code, seed) + moniker +
                           decryptString(-1762236150 + -(-15891).toChar().code, 1762236150 + (-9725).toChar().code, seed) + delay)
    // Both conditions are checked before every pass, so the first action runs without waiting.
    // After the lifetime ends, the loop stops at the next check; delay itself also throws when the
    // coroutine is cancelled.
    while (lifetime.isAlive && coroutineContext.isActive) {
      try {
        action()
      }
      catch (e: CancellationException) {
        // Rethrowing lets coroutine cancellation end the loop. Any other Throwable, including
        // Errors, is logged, and the next pass follows after the delay.
        throw e
      }
      catch (e: Throwable) {
        ConnectionLog.LOG.error(decryptString(-1762236150 + -(-15890).toChar().code, 1762236150 + (-31535).toChar().code, seed) + moniker +
                                decryptString(-1762236150 + -(-15881).toChar().code, -1762236150 + -(-25967).toChar().code, seed) + e.message, e)
      }
      delay(delay)
    }
  }

  /**
   * Renders a byte count as the raw number followed by its whole megabytes; for example,
   * 157,286,400 gives 150.
   */
  private fun Long.formatBytes(): String {
    val seed = 54106324368453L.toInt()
    val value = this
    val megabytes = this.toMegabytes()
    return value.toString() + decryptString(-1673632830 - 1362, 1673632830 + 14492, seed) + megabytes +
           decryptString(-1673632830 - 1361, 1673632830 + 22558, seed)
  }

  /**
   * Two integer divisions truncate the result: 1,572,864 bytes gives 1, and anything below
   * 1,048,576 gives 0.
   */
  private fun Long.toMegabytes(): Long = this / 1024 / 1024

  companion object {
    /**
     * Seven-value key that decodeChunk cycles through by character index modulo 7.
     */
    private val POOL_KEY = intArrayOf(103, 82, 59, 89, 19, 76, 50)

    /**
     * 256-entry table that decryptString indexes with the low byte of a string's first character,
     * giving the shift subtracted from both starting keys.
     */
    private val SHIFT_TABLE = intArrayOf(
      111, 194, 119, 103, 35, 2, 178, 20, 245, 106, 252, 160, 170, 51, 222, 114,
      80, 36, 65, 121, 242, 11, 63, 139, 37, 64, 158, 219, 22, 25, 146, 186,
      195, 173, 67, 246, 214, 86, 156, 88, 94, 152, 210, 17, 226, 145, 128, 207,
      212, 184, 229, 231, 220, 109, 105, 104, 27, 205, 182, 136, 197, 175, 97, 237,
      39, 92, 169, 254, 83, 168, 41, 154, 29, 0, 163, 221, 157, 142, 208, 166,
      50, 147, 250, 115, 28, 204, 69, 243, 233, 5, 16, 151, 199, 217, 159, 211,
      95, 71, 247, 224, 190, 253, 8, 118, 223, 57, 73, 9, 54, 203, 56, 21,
      96, 164, 31, 49, 148, 249, 149, 23, 167, 120, 101, 134, 123, 14, 116, 98,
      19, 4, 192, 66, 82, 60, 129, 99, 91, 77, 144, 200, 75, 234, 47, 188,
      122, 12, 68, 239, 124, 133, 48, 126, 24, 84, 141, 172, 117, 191, 30, 161,
      241, 55, 230, 244, 185, 78, 18, 85, 33, 177, 232, 100, 198, 140, 10, 102,
      13, 90, 218, 1, 155, 93, 46, 62, 143, 74, 216, 201, 3, 227, 40, 70,
      235, 59, 110, 153, 193, 43, 26, 150, 165, 107, 215, 213, 251, 7, 45, 125,
      225, 196, 171, 81, 209, 183, 44, 179, 187, 132, 32, 15, 130, 53, 236, 206,
      181, 162, 58, 72, 255, 137, 180, 131, 34, 202, 189, 238, 6, 79, 135, 113,
      248, 52, 112, 89, 76, 87, 240, 138, 127, 38, 108, 61, 42, 228, 174, 176,
    )

    /**
     * Built once while the companion object initializes. POOL_KEY and SHIFT_TABLE are declared
     * above it and decodedStrings before formatter, so everything decryptString reads is ready
     * when formatter calls it.
     */
    private val encodedStrings: Array<String?> = decodeStringPool()

    /**
     * Cache of decoded texts, filled the first time each slot is used; the shown code never clears
     * a slot once it is set.
     */
    private val decodedStrings = arrayOfNulls<String>(82)

    val formatter: DateTimeFormatter = DateTimeFormatter
      .ofPattern(decryptString(-701224500 - 21207, 701224500 + 23242, 138000892949723L.toInt()))

    /**
     * Fills a fresh 82-slot array chunk by chunk, passing the running count on so that each chunk
     * continues where the previous one stopped.
     */
    private fun decodeStringPool(): Array<String?> {
      val pool = arrayOfNulls<String>(82)
      var count = 0
      count = decodeChunk("", 8, 97, pool, count)
      decodeChunk("", 26, 109, pool, count)
      return pool
    }

    /**
     * Each entry of [chunk] is masked and followed by the length of the next entry.
     */
    private fun decodeChunk(chunk: String, firstLength: Int, mask: Int, pool: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      // Starts at -1 because each pass first steps over a length character; for the first entry
      // there is none, so the increment lands on 0.
      var position = -1
      while (true) {
        if (chunk.isEmpty()) return count
        position++
        val chars = chunk.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          // Each character is XORed with the chunk mask combined with the key value for its index
          // within the entry, so applying the same mask and key again reverses it.
          chars[index] = (chars[index].code xor (mask xor POOL_KEY[index % 7])).toChar()
        }
        pool[count++] = String(chars).intern()
        position += length
        if (position >= chunk.length) {
          return count
        }
        // The character right after an entry holds the next entry's length as its code, and the
        // next pass's increment skips over it.
        length = chunk[position].code
      }
    }

    /**
     * Maps (index, seed) to a cache slot, decodes that slot's pool text once using a key derived
     * from key xor seed, and returns the cached text on later calls.
     */
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The slot is index xor seed xor a fixed constant, truncated to 16 bits, so the same index
      // with a different seed reaches a different slot.
      val slot = (index xor seed xor 0x227f) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = (encodedStrings[slot] ?: return "").toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = key xor seed
        // Even positions start from the low byte of key xor seed and odd positions from the next
        // byte, each minus the table shift and wrapped into 0..255. For example, a byte of 5 with
        // a shift of 20 gives -15 + 256 = 241.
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
            // After each character, the key is rotated right by 3 within 8 bits and mixed with the
            // decoded character, so every output character depends on all earlier ones of the same
            // parity. For example, a key of 16 rotates to 2.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // The result is interned and cached, so later calls that reach the same slot return the
        // identical String instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
