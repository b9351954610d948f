/*
 * Backs an internal connection-configuration widget with reactive properties for direct and UI
 * ping delays and three shared connection timeouts. At construction it loads their values from a
 * persisted widget state and then writes every later edit back to it. Subclasses supply the state
 * object, the ping sources and the wire registry. The base class reads these from its own
 * initializers, so overrides must return usable values before the subclass's own initializers have
 * run. Direct ping delay edits go through a private duration property that pushes the delay into
 * transport sessions while the widget service is enabled. UI ping delay edits go to a UI-thread
 * delay processor.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.mapIntoUiProperty
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionPropertyFactory
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.config.settings.ConnectionSettings
import com.intellij.platform.split.connection.link.ConnectedState
import com.intellij.platform.split.connection.link.DisconnectedState
import com.intellij.platform.split.connection.registry.ClientWireRegistry
import com.intellij.util.application
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseNotNull
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.ApiStatus

/**
 * Model of the internal connection configuration widget: ping delays, transport timeouts and wire connection state.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetModel(
  protected val lifetime: Lifetime,
  private val project: Project,
) {
  /**
   * Persisted widget state: applyValuesFromState reads it once at construction, and the listeners
   * set up in subscribeStateOnPropertiesChange write to it afterwards.
   */
  abstract val componentState: ConnectionConfigurationWidgetState

  /**
   * Called once during construction with the constructor's project; the result is mapped into
   * pingUiProperty.
   */
  abstract fun getUiPings(project: Project): IPropertyView<Int>

  /**
   * Called once during construction with the constructor's project; the result is mapped into
   * pingsDirectProperty.
   */
  abstract fun getDirectPings(project: Project): IPropertyView<Int>

  /**
   * Read at construction to find the current client's wire entry, and again on every change of the
   * one-side direct delay to find that client's transport settings.
   */
  abstract val wireStorage: ClientWireRegistry

  companion object {
    // Encoded literal table; entries are decoded on first use by decodeString.
    private val encodedStrings: Array<String?> = decodeStringTable()
    /**
     * Cache with the same 27 slots as encodedStrings; decodeString fills a slot the first time
     * that index is requested.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(27)

    private val logger: Logger = Logger.getInstance(Companion::class.java)

    /**
     * Units offered for duration entries; dropping nanoseconds and microseconds leaves five units,
     * from milliseconds to days.
     */
    val durationUnitValues: List<DurationUnit> = DurationUnit.entries
      .filter { it != DurationUnit.NANOSECONDS && it != DurationUnit.MICROSECONDS }

    /**
     * Prefix for the trace message written by the enabled-state listener, built once when the
     * companion initializes.
     */
    private val listenerTraceLiteral: String = xorLiteral("", 122, ::listenerMask)

    /**
     * The second segment is written starting at the index returned for the first, so both segments
     * share one 27-slot table.
     */
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(27)
      val count = splitSegment("", '\b'.code, 45, table, 0)
      splitSegment("", '\r'.code, 31, table, count)
      return table
    }

    // Each chunk is prefixed by its length, except the first one whose length is given.
    private fun splitSegment(segment: String, firstLength: Int, seed: Int, table: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = 0
      if (segment.isEmpty()) return count
      while (true) {
        // The table's 27 slots cap the number of chunks across both segments.
        table[count++] = xorLiteral(segment.substring(position, position + length), seed, ::tableMask)
        position += length
        if (position >= segment.length) return count
        length = segment[position].code
        position++
      }
    }

    /**
     * Each character is XORed with seed xor mask(position % 7), so the mask repeats every seven
     * characters; position 8, for instance, uses mask(1). The result is interned.
     */
    private fun xorLiteral(encoded: String, seed: Int, mask: (Int) -> Int): String {
      val chars = encoded.toCharArray()
      for (position in chars.indices) {
        chars[position] = (chars[position].code xor (seed xor mask(position % 7))).toChar()
      }
      return String(chars).intern()
    }

    /**
     * Callers pass position % 7, so only 0..6 arrive here and the else branch serves position 6.
     */
    private fun tableMask(position: Int): Int = when (position) {
      0 -> 42; 1 -> 119; 2 -> 91; 3 -> 114; 4 -> 10; 5 -> 86
      else -> 124
    }

    /**
     * Called with position % 7 from xorLiteral, so the else branch serves position 6.
     */
    private fun listenerMask(position: Int): Int = when (position) {
      0 -> 122; 1 -> 107; 2 -> 2; 3 -> 77; 4 -> 34; 5 -> 48
      else -> 33
    }

    /**
     * The table index is the low 16 bits of selector xor key xor 0x3fc0. A cached string is
     * returned at once. A missing table entry yields an empty result that is not cached. Otherwise
     * the string is decoded and cached.
     */
    private fun decodeString(selector: Int, salt: Int, key: Int): String {
      val index = (selector xor key xor 0x3fc0) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = (encodedStrings[index] ?: return "").toCharArray()
      // The offset comes from the first character's low byte before any character is decoded.
      val offset = byteMask(chars[0].code and 0xff)
      val mixed = salt xor key
      // Even and odd positions get separate running keys, taken from the low and high bytes of
      // salt xor key minus the offset and wrapped into 0..255. For example, a low byte of 10 with
      // an offset of 20 gives -10 + 256 = 246.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and XORed with the just-decoded character,
          // so every character depends on all earlier ones at the same parity. A key of 1 rotates
          // to 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      return String(chars).intern().also { decodedStrings[index] = it }
    }

    /**
     * Maps a byte to another byte; decodeString masks its argument with 0xff, so the else branch
     * serves 255.
     */
    private fun byteMask(value: Int): Int = when (value) {
      0 -> 248; 1 -> 195; 2 -> 42; 3 -> 96; 4 -> 18; 5 -> 232; 6 -> 38; 7 -> 66
      8 -> 212; 9 -> 198; 10 -> 163; 11 -> 69; 12 -> 94; 13 -> 237; 14 -> 64; 15 -> 157
      16 -> 214; 17 -> 164; 18 -> 33; 19 -> 216; 20 -> 255; 21 -> 89; 22 -> 132; 23 -> 115
      24 -> 25; 25 -> 61; 26 -> 149; 27 -> 254; 28 -> 85; 29 -> 20; 30 -> 206; 31 -> 70
      32 -> 91; 33 -> 229; 34 -> 247; 35 -> 95; 36 -> 213; 37 -> 3; 38 -> 110; 39 -> 29
      40 -> 102; 41 -> 99; 42 -> 130; 43 -> 134; 44 -> 171; 45 -> 44; 46 -> 231; 47 -> 2
      48 -> 90; 49 -> 136; 50 -> 30; 51 -> 158; 52 -> 179; 53 -> 52; 54 -> 59; 55 -> 138
      56 -> 181; 57 -> 50; 58 -> 119; 59 -> 204; 60 -> 32; 61 -> 246; 62 -> 191; 63 -> 131
      64 -> 127; 65 -> 15; 66 -> 221; 67 -> 233; 68 -> 92; 69 -> 60; 70 -> 250; 71 -> 190
      72 -> 249; 73 -> 104; 74 -> 252; 75 -> 51; 76 -> 41; 77 -> 84; 78 -> 207; 79 -> 144
      80 -> 72; 81 -> 182; 82 -> 215; 83 -> 112; 84 -> 178; 85 -> 1; 86 -> 205; 87 -> 172
      88 -> 243; 89 -> 222; 90 -> 124; 91 -> 160; 92 -> 227; 93 -> 201; 94 -> 19; 95 -> 188
      96 -> 155; 97 -> 79; 98 -> 101; 99 -> 103; 100 -> 150; 101 -> 146; 102 -> 147; 103 -> 31
      104 -> 67; 105 -> 114; 106 -> 177; 107 -> 167; 108 -> 156; 109 -> 225; 110 -> 240; 111 -> 153
      112 -> 71; 113 -> 117; 114 -> 154; 115 -> 126; 116 -> 141; 117 -> 80; 118 -> 186; 119 -> 118
      120 -> 139; 121 -> 199; 122 -> 14; 123 -> 88; 124 -> 140; 125 -> 208; 126 -> 28; 127 -> 27
      128 -> 73; 129 -> 220; 130 -> 4; 131 -> 12; 132 -> 56; 133 -> 108; 134 -> 46; 135 -> 54
      136 -> 125; 137 -> 193; 138 -> 236; 139 -> 113; 140 -> 253; 141 -> 135; 142 -> 93; 143 -> 200
      144 -> 148; 145 -> 209; 146 -> 194; 147 -> 37; 148 -> 223; 149 -> 77; 150 -> 23; 151 -> 10
      152 -> 226; 153 -> 5; 154 -> 219; 155 -> 53; 156 -> 203; 157 -> 121; 158 -> 63; 159 -> 24
      160 -> 58; 161 -> 196; 162 -> 228; 163 -> 16; 164 -> 242; 165 -> 87; 166 -> 39; 167 -> 187
      168 -> 49; 169 -> 210; 170 -> 174; 171 -> 239; 172 -> 128; 173 -> 40; 174 -> 35; 175 -> 21
      176 -> 142; 177 -> 7; 178 -> 169; 179 -> 55; 180 -> 0; 181 -> 36; 182 -> 183; 183 -> 105
      184 -> 57; 185 -> 8; 186 -> 192; 187 -> 162; 188 -> 45; 189 -> 161; 190 -> 234; 191 -> 176
      192 -> 9; 193 -> 13; 194 -> 43; 195 -> 107; 196 -> 145; 197 -> 98; 198 -> 152; 199 -> 86
      200 -> 133; 201 -> 22; 202 -> 159; 203 -> 202; 204 -> 17; 205 -> 120; 206 -> 122; 207 -> 224
      208 -> 170; 209 -> 111; 210 -> 230; 211 -> 26; 212 -> 74; 213 -> 211; 214 -> 173; 215 -> 197
      216 -> 137; 217 -> 189; 218 -> 175; 219 -> 11; 220 -> 184; 221 -> 68; 222 -> 78; 223 -> 185
      224 -> 48; 225 -> 65; 226 -> 83; 227 -> 217; 228 -> 168; 229 -> 129; 230 -> 47; 231 -> 166
      232 -> 244; 233 -> 251; 234 -> 97; 235 -> 116; 236 -> 235; 237 -> 62; 238 -> 245; 239 -> 241
      240 -> 34; 241 -> 82; 242 -> 143; 243 -> 218; 244 -> 165; 245 -> 123; 246 -> 106; 247 -> 109
      248 -> 76; 249 -> 6; 250 -> 100; 251 -> 180; 252 -> 238; 253 -> 75; 254 -> 81
      else -> 151
    }
  }

  /**
   * Seeded from the service flag; the init block writes changes back to the service, and
   * subscribeOnProxyState feeds it from the message bus.
   */
  val enabledProperty: IProperty<Boolean> = Property(service<ConnectionConfigurationWidgetService>().isEnabled)

  /**
   * The subscription lasts as long as the given lifetime. Each broadcast state goes into
   * enabledProperty, and through that into the service flag.
   */
  fun subscribeOnProxyState(lifetime: Lifetime) {
    application.messageBus.subscribe(
      lifetime,
      ConnectionConfigurationWidgetInternalListener.TOPIC,
      object : ConnectionConfigurationWidgetInternalListener {
        override fun onStateChanged(state: Boolean) {
          logger.trace { "$listenerTraceLiteral$state" }
          enabledProperty.set(state)
        }
      }
    )
  }

  /**
   * Runs on a background coroutine that starts the UI closure for this model and then waits 500
   * ms, repeating until the lifetime ends and the coroutine is cancelled.
   */
  fun startWireStatsUpdater(lifetime: Lifetime) {
    lifetime.launchNonUrgentBackground {
      while (isActive) {
        launchChildOnUi(action = ConnectionConfigInternalWidgetModelStartWireStatsUpdaterClosure1x1(this@ConnectionConfigInternalWidgetModel))

        delay(500)
      }
    }
  }

  /**
   * Formatted text of the direct ping value, kept up to date for the constructor's lifetime.
   */
  val pingsDirectProperty: IPropertyView<String> = getDirectPings(project).mapIntoUiProperty(lifetime) {
    delayPresentation(it)
  }

  /**
   * Formatted text of the UI ping value, kept up to date for the constructor's lifetime.
   */
  val pingUiProperty: IPropertyView<String> = getUiPings(project).mapIntoUiProperty(lifetime) {
    delayPresentation(it)
  }

  /**
   * Current transport delay, starting at zero. onDirectPingDelayChanged writes it; the init
   * handler and the wire-connect handlers read it.
   */
  private val delayPingDirectOneSideProperty: IProperty<Duration> = Property(Duration.ZERO)

  /**
   * Only non-default properties are reset. _allConfigProperties is rebuilt on each access, so an
   * overridden connectionConfigProperties is included.
   */
  open fun resetConfiguration() {
    for (property in _allConfigProperties) {
      if (property.isDefault()) continue

      property.reset()
    }
  }

  /**
   * Entries that do not convert to a Duration are ignored; valid ones update the one-side delay.
   */
  val delayPingDirectProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
    parentLifetime = lifetime,
    decodeString(-1144896450 - 30542, -1144896450 - 32543, 110237780669237L.toInt()),
    unit = DurationUnit.MILLISECONDS,
  ) { entry -> entry.toKotlinDurationOrNull()?.let { onDirectPingDelayChanged(it) } }

  /**
   * Valid entries are handed to the UI delay processor; invalid ones are ignored.
   */
  val delayPingUiProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
    parentLifetime = lifetime,
    decodeString(-1144896450 - 30539, -1144896450 - 26754, 110237780669237L.toInt()),
    unit = DurationUnit.MILLISECONDS,
  ) { entry -> entry.toKotlinDurationOrNull()?.let { onUiPingDelayChanged(it) } }

  /**
   * Declared after both ping properties, so the array holds initialized values.
   */
  private val _pingDelayProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
    delayPingDirectProperty,
    delayPingUiProperty,
  )

  val transportSpeedStateProperty: IProperty<String> = Property("")

  /**
   * Built once from the current session's client id. With no entry, it logs an error and stays at
   * the disconnected text. Otherwise it follows the entry's session state and hooks every wire in
   * the snapshot taken at construction.
   */
  val wireConnectionStateProperty: IPropertyView<String> = run {
    val wireStorage = wireStorage

    when (val entry = wireStorage.findEntry(ClientSessionsUtil.getCurrentSession(application).clientId)) {
      null -> {
        logger.error(decodeString(-1144896450 - 30540, 1144896450 + 28534, 110237780669237L.toInt()))
        Property(DisconnectedState.toString())
      }
      else -> {
        // Re-applies the one-side direct ping delay whenever a wire gets connected.
        for (wire in wireStorage.snapshot()) {
          // Fires on each state change of a wire. The delay is applied only on reaching the
          // connected state while the service is enabled and the wire has a transport and a
          // session.
          wire.connection().session().state.advise(lifetime) { connected ->
            if (connected != ConnectedState) {
              return@advise
            }
            if (!service<ConnectionConfigurationWidgetService>().isEnabled) {
              return@advise
            }

            val transportSession = wire.connection().settings().transport()
              ?: return@advise
            val session = transportSession.session
              ?: return@advise

            // Reads the current one-side value, so a reconnect picks up the latest edit.
            session.setDelay(delayPingDirectOneSideProperty.value)
          }
        }

        entry.connection().session().state
          .mapIntoUiProperty(lifetime) {
            it.toString()
          }
      }
    }
  }

  /**
   * Its change callback updates the shared idle timeout. The array built for
   * _connectionConfigProperties forces this value during construction.
   */
  private val connectionIdleTimeoutProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      parentLifetime = lifetime,
      initValue = ConnectionSettings.Shared.idleTimeout(),
    ) { entry -> entry.toKotlinDurationOrNull()?.let { ConnectionSettings.Shared.updateIdleTimeout(it) } }
  }

  /**
   * Its change callback updates the shared pings interval; it is forced during construction by
   * _connectionConfigProperties.
   */
  private val pingsIntervalProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      parentLifetime = lifetime,
      initValue = ConnectionSettings.Shared.pingsInterval(),
    ) { entry -> entry.toKotlinDurationOrNull()?.let { ConnectionSettings.Shared.updatePingsInterval(it) } }
  }

  /**
   * Its change callback updates the shared termination delay; it is forced during construction by
   * _connectionConfigProperties.
   */
  private val transportLifetimeTerminationDelayProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      parentLifetime = lifetime,
      initValue = ConnectionSettings.Shared.terminationDelay(),
    ) { entry -> entry.toKotlinDurationOrNull()?.let { ConnectionSettings.Shared.updateTerminationDelay(it) } }
  }

  private val _connectionConfigProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
    connectionIdleTimeoutProperty,
    pingsIntervalProperty,
    transportLifetimeTerminationDelayProperty,
  )

  /**
   * Subclasses may widen this set; resetConfiguration and _allConfigProperties read the override.
   */
  open val connectionConfigProperties: Array<ConnectionConfigProperty<*>>
    get() = _connectionConfigProperties

  private val _allConfigProperties: Array<ConnectionConfigProperty<*>>
    get() = _pingDelayProperties + connectionConfigProperties

  /**
   * Runs in the constructor lifetime's coroutine scope; its loop starts in the init block.
   */
  private val uiThreadDelayProcessor = ConnectionWidgetDelayableUiProcessor(lifetime.coroutineScope)

  /**
   * Persisted values are applied before the write-back subscriptions are registered.
   */
  init {
    applyValuesFromState()
    subscribeStateOnPropertiesChange()
    uiThreadDelayProcessor.launchUiDelaysProcessor()

    // Keeps the service flag in step with enabledProperty, which both the message-bus listener and
    // other callers may set.
    enabledProperty.adviseNotNull(lifetime) { enabled ->
      service<ConnectionConfigurationWidgetService>().isEnabled = enabled
    }

    // On every change, the current client's transport settings are looked up. Missing settings are
    // logged at info level and skipped. Present settings get the delay only while the service is
    // enabled.
    delayPingDirectOneSideProperty.advise(lifetime) { value ->
      val transportInfo = wireStorage.findSettings(ClientSessionsUtil.getCurrentSession(application).clientId)
      if (transportInfo == null) {
        logger.info(decodeString(-1913490930 - 18773, -1913490930 - 12647, 26025588299617L.toInt()))
        return@advise
      }

      if (service<ConnectionConfigurationWidgetService>().isEnabled) {
        transportInfo.session.setDelay(value)
      }
    }
  }

  /**
   * Each of the five duration properties writes its value and unit to its slot in componentState
   * for the constructor's lifetime.
   */
  private fun subscribeStateOnPropertiesChange() {
    delayPingDirectProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingDirect)
    delayPingUiProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingUi)
    connectionIdleTimeoutProperty.updateStatePropertyOnChange(lifetime, componentState.connectionIdleTimeout)
    pingsIntervalProperty.updateStatePropertyOnChange(lifetime, componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.updateStatePropertyOnChange(lifetime, componentState.transportLifetimeTerminationDelay)
  }

  /**
   * Copies the five persisted values and units into the matching properties, which may trigger
   * their change callbacks.
   */
  private fun applyValuesFromState() {
    delayPingDirectProperty.applyStateProperty(componentState.delayPingDirect)
    delayPingUiProperty.applyStateProperty(componentState.delayPingUi)
    connectionIdleTimeoutProperty.applyStateProperty(componentState.connectionIdleTimeout)
    pingsIntervalProperty.applyStateProperty(componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.applyStateProperty(componentState.transportLifetimeTerminationDelay)
  }

  private fun onDirectPingDelayChanged(value: Duration) {
    delayPingDirectOneSideProperty.set(value.toTransportDelay())
  }

  private fun onUiPingDelayChanged(value: Duration) {
    uiThreadDelayProcessor.setDelay(value)
  }

  /**
   * Values of 1000 ms or more are shown in seconds: 1500 becomes 1.5, is formatted, padded to
   * width 5 and given a suffix. Smaller values stay integers padded to width 4, so 999 becomes "
   * 999" before its suffix.
   */
  private fun delayPresentation(valueMs: Int): String {
    val key = 89645373035494L.toInt()
    val isSecondsUnit = valueMs >= 1000

    return if (isSecondsUnit) {
      decodeString(815648610 - 9013, -815648610 - -11443, key).format(valueMs / 1000.0).padStart(5) +
      decodeString(815648610 - 9015, -815648610 - -6087, key)
    }
    else {
      valueMs.toString().padStart(4) + decodeString(815648610 - 9014, 815648610 - 19801, key)
    }
  }

  protected fun ConnectionConfigDurationProperty.applyStateProperty(
    property: ConnectionConfigDurationStateProperty,
  ) {
    // The stored number is written as text, because the property holds its value as a string.
    value.set(property.value.toString())
    unit.set(property.unit)
  }

  protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(
    lifetime: Lifetime,
    stateProperty: ConnectionConfigDurationStateProperty,
  ) {
    // On each change, the value text is parsed as a Long and stored; text that does not parse is
    // stored as 0, while the unit is copied as it is.
    subscribeOnChange(lifetime) { durationEntry ->
      stateProperty.value = durationEntry.value.toLongOrNull() ?: 0L
      stateProperty.unit = durationEntry.unit
    }
  }
}
