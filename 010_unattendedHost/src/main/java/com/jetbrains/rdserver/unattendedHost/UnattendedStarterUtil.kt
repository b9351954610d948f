/*
 * Prepares and starts the host's unattended remote-development mode. premain must run before
 * start, because the flag that asks start to store the new-UI choice is only set in premain.
 * premain gets a value by calling a reflectively resolved method and turns it into a new-UI
 * choice. If the value is unset and a path under the config directory does not exist, the choice
 * defaults to on. If the choice differs from the current UI, it overrides the UI for this session.
 * In every case it then switches unattended mode on. start applies initial settings, stores the UI
 * choice on the EDT when flagged, parses the port and listen-address options and records restart
 * arguments. It then initialises the session inside a telemetry span and prints the direct link.
 * Log messages, option names and packed call arguments come by index from a cache of decoded
 * texts.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.helpers.use
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.application
import com.intellij.util.Restarter
import com.jetbrains.codeWithMe.model.ArgumentPacker
import com.jetbrains.rdserver.ports.FixedRemDevPort
import com.jetbrains.rdserver.ports.RemDevPort
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl

import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Files
import java.nio.file.Path

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options

object UnattendedStarterUtil {

  /**
   * Written only by premain and read only by start; if start runs without premain it stays false
   * and the EDT step is skipped.
   */
  private var needsToStoreNewUiInStart = false

  internal fun premain() {
    // The low 32 bits of this key go to every decryptString call here, while the full long is
    // passed to ArgumentPacker.resolveMethod along with a method id.
    val key = 83555512370013L
    val propertyArgs = ArgumentPacker.packValues(decryptString(1218557790 + 29767, -1218557790 - 45310, key.toInt()))
    val propertyValue = try {
      // Invoked with a null receiver, so the resolved method has to be static; its result may be
      // null and is handed to toBooleanWithNumerics as it is.
      ArgumentPacker.resolveMethod(4735596069305946911L, key).invoke(null, *propertyArgs) as String?
    }
    catch (e: InvocationTargetException) {
      // Rethrows the exception raised inside the invoked method instead of the reflection wrapper,
      // so callers see the real failure type.
      throw e.targetException
    }
    // A null result here sends control to the config-directory check below; any non-null result is
    // only logged.
    var newUi: Boolean? = UnattendedModeManagerImpl.toBooleanWithNumerics(propertyValue)
    if (newUi != null)
      logger.info(decryptString(1218557790 + 29766, 1218557790 + 33501, key.toInt()) + newUi +
                  decryptString(1218557790 + 29769, 1218557790 + 40760, key.toInt()))
    else {
      val resolve: Path = PathManager.getConfigDir().resolve(decryptString(1218557790 + 29768, 1218557790 + 34123, key.toInt()))
      // A missing path forces the new UI on; when the path exists, newUi stays null and no
      // override happens.
      if (!Files.exists(resolve)) {
        logger.info(decryptString(1218557790 + 29762, -1218557790 - 45411, key.toInt()))
        newUi = true
      }
    }
    // Only a value that differs from the current UI state triggers the one-session override and
    // the later store in start; a matching value changes nothing.
    if (newUi != null && newUi != ExperimentalUI.isNewUI()) {
      NewUiValue.overrideNewUiForOneRemDevSession(newUi)
      needsToStoreNewUiInStart = true
    }
    // Set after any UI override, whichever branch above ran.
    UnattendedModeManagerImpl.getInstance().isUnattendedMode = true
  }

  /**
   * Makes up to three calls to the same reflectively resolved method, each with a different pair
   * of decoded strings. The first call happens only when shouldTrustAllProjects is true, and the
   * other two always follow in the order shown. An exception from inside a target is rethrown
   * unwrapped and skips the calls after it.
   */
  private fun setupInitialConfiguration() {
    val key = 71431715897866L
    logger.info(decryptString(2114814450 - 22270, 2114814450 - 31766, key.toInt()))
    if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
      val trustArgs = ArgumentPacker.packValues(decryptString(2114814450 - 22269, 2114814450 - 10990, key.toInt()),
                                                decryptString(2114814450 - 22264, -2114814450 + 29128, key.toInt()))
      try {
        ArgumentPacker.resolveMethod(5138226628410034362L, key).invoke(null, *trustArgs)
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }
    val firstArgs = ArgumentPacker.packValues(decryptString(2114814450 - 22263, -2114814450 + 6828, key.toInt()),
                                              decryptString(2114814450 - 22266, -2114814450 + 10019, key.toInt()))
    try {
      ArgumentPacker.resolveMethod(5138226628410034362L, key).invoke(null, *firstArgs)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val secondArgs = ArgumentPacker.packValues(decryptString(2114814450 - 22265, 2114814450 - 7198, key.toInt()),
                                               decryptString(2114814450 - 22260, -2114814450 + 9826, key.toInt()))
    try {
      ArgumentPacker.resolveMethod(5138226628410034362L, key).invoke(null, *secondArgs)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Parses with stopAtNonOption set, so the recognised common options at the front are consumed.
   * The first unrecognised token and everything after it are returned unchanged, and an empty list
   * gives an empty array.
   */
  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    return DefaultParser().parse(
      buildCommonRemoteModeCliOptions(), args.toTypedArray(), true
    ).getArgs()
  }

  /**
   * Suspends while the UI choice is stored on the EDT. Initial configuration and the install-path
   * check run before that store, and restart arguments are recorded before the session is
   * initialised.
   */
  internal suspend fun start(defaultPort: RemDevPort, args: List<String>, overrideOptionSet: Options? = null) {
    val key = 31872147636836L
    if (application.isHeadlessEnvironment) {
      // In a headless environment the icon manager is activated with a null argument before any
      // other step.
      IconManager.activate(null)
    }

    setupInitialConfiguration()
    CustomInstallPathHelper.checkPath()
    if (needsToStoreNewUiInStart) {
      // The closure runs on the EDT under any modality, so an open modal dialog does not hold it
      // back; start resumes only after it finishes.
      withContext(Dispatchers.EDT.plus(ModalityState.any().asContextElement()), UnattendedStarterUtilStartClosure2())
    }

    // Callers may replace the whole option set, and only then is parsing strict about unknown
    // arguments.
    val remDevOptions = overrideOptionSet ?: buildCommonRemoteModeCliOptions()

    // with the common option set, parsing stops at the first unknown argument instead of failing
    val parsedArgs = DefaultParser().parse(remDevOptions, args.toTypedArray(), overrideOptionSet == null)

    // A present 'p' value must be a decimal integer, or toInt throws NumberFormatException. For
    // example, 5990 becomes FixedRemDevPort(5990), and an absent option keeps defaultPort.
    val port: RemDevPort = (parsedArgs.getOptionValue('p'))
      ?.let { FixedRemDevPort(it.toInt()) }
      ?: defaultPort

    // getByName accepts a literal IP or a host name, which may need a name lookup and throws
    // UnknownHostException when it cannot be resolved; without the option the address stays null.
    val address = (parsedArgs.getOptionValue('l'))
      ?.let { InetAddress.getByName(it) }

    // Builds the arguments a restart will use: one fixed leading entry, then a flag with the raw
    // listen address, then a flag with the raw port text, each pair only when its option was
    // given. With both options the list has five entries; with only the port it has three.
    val mainAppArgs = mutableListOf(decryptString(-804638730 - 34154, -804638730 - 41726, key.toInt())).apply {
      parsedArgs.getOptionValue('l')?.let { listAddress ->
        addAll(listOf(decryptString(-804638730 - 34153, -804638730 - 15690, key.toInt()), listAddress))
      }
      parsedArgs.getOptionValue('p')?.let { port ->
        addAll(listOf(decryptString(-804638730 - 34152, 804638730 + 33915, key.toInt()), port))
      }
    }
    Restarter.setMainAppArgs(mainAppArgs)

    TelemetryManager.getTracer(RDCT).spanBuilder(decryptString(-804638730 - 34151, -804638730 - 21557, key.toInt())).use { _ ->

      UnattendedModeManagerImpl.getInstance().initUnattendedMode(address, port)

      // The direct link must be available once initUnattendedMode returns; a null link fails here
      // with NullPointerException before anything is printed.
      val rdUrlStr = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
      // Written to standard output as well as to the log, so whoever launched the process sees the
      // link directly.
      println(decryptString(-804638730 - 34156, 804638730 + 36641, key.toInt()) + rdUrlStr)
      logger.info(decryptString(-804638730 - 34155, 804638730 + 29187, key.toInt()) + rdUrlStr)
    }
  }

  /**
   * Returns a new Options instance on every call, holding two options that each take one argument,
   * with their long names, descriptions and argument names decoded when it runs. The same set
   * backs stripRemoteDevArguments and start when no override is given.
   */
  internal fun buildCommonRemoteModeCliOptions(): Options {
    val key = 11035734766634L
    return Options().apply {
      addOption(Option.builder("").longOpt(decryptString(1963821810 - 60967, 1963821810 - 65447, key.toInt()))
                  .desc(decryptString(1963821810 - 60970, -1963821810 + 59634, key.toInt())).hasArg()
                  .argName(decryptString(1963821810 - 60969, -1963821810 + 51666, key.toInt())).build())
      addOption(Option.builder("").longOpt(decryptString(1963821810 - 60964, 1963690740 + 64215, key.toInt()))
                  .desc(decryptString(1963821810 - 60963, -1963821810 + 46620, key.toInt())).hasArg()
                  .argName(decryptString(1963821810 - 60966, -1963821810 + 49574, key.toInt())).build())
    }
  }

  /**
   * Filled once while the object initialises; decryptString only reads slots from it by index.
   */
  private val encodedStrings: Array<String?> = unpackStrings()
  /**
   * Cache parallel to encodedStrings; a slot is filled on its first request and returned
   * afterwards without decoding again.
   */
  private val decodedStrings = arrayOfNulls<String>(32)
  private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)

  // Splits the two packed blobs into length-prefixed segments and removes their first encoding layer
  private fun unpackStrings(): Array<String?> {
    // Holds 32 segments across both blobs, so a further segment would index past the end.
    val strings = arrayOfNulls<String>(32)
    var count = 0
    var blob = ""
    // The first blob's opening segment length is preset, so its data starts at the blob's first
    // character; each later length is read from the character that follows a segment.
    var segmentLength = 25
    // Mask for the first blob; the reset below switches it to 78 for the second.
    var mask = 99
    var lastBlob = false
    var position = -1
    while (true) {
      position++
      if (blob.isEmpty()) break
      val chars = blob.substring(position, position + segmentLength).toCharArray()
      // the first character is decoded before the length is checked
      var index = 0
      do {
        // The salt cycles through seven values by position within the segment and starts over at
        // index 0 for each new segment.
        val salt = when (index % 7) {
          0 -> 8
          1 -> 106
          2 -> 91
          3 -> 38
          4 -> 66
          5 -> 118
          else -> 120
        }
        // Each character is xored with mask xor salt; in the first blob, index 0 uses 99 xor 8 =
        // 107 and index 8 uses 99 xor 106 = 9.
        chars[index] = (chars[index].code xor (mask xor salt)).toChar()
        index++
      }
      while (index < chars.size)
      strings[count++] = String(chars).intern()
      position += segmentLength
      // When characters remain, the one at position is the next segment's length, and the
      // increment at the top of the loop steps past it.
      if (position < blob.length) {
        segmentLength = blob[position].code
        continue
      }
      if (lastBlob) {
        break
      }
      // Once the first blob is used up, the loop restarts on the second blob with a preset first
      // length of 4 and mask 78; using that one up ends the loop.
      blob = ""
      segmentLength = 4
      position = -1
      mask = 78
      lastBlob = true
    }
    return strings
  }

  /**
   * Maps id xor key xor 0x68f8, cut to 16 bits, to a slot, decodes that slot on first use and
   * returns the cached text afterwards. The slot must fall in 0..31, or the array access throws; a
   * null encoded slot yields an empty string that is not cached.
   */
  private fun decryptString(id: Int, seed: Int, key: Int): String {
    val index = (id xor key xor 0x68f8) and 65535
    if (decodedStrings.get(index) == null) {
      val charArray: CharArray = (encodedStrings.get(index) ?: return "").toCharArray()
      val shift: Int
      // The low byte of the first encoded character picks a shift from this table, with any value
      // above 254 mapping to 203; that first character is still decoded below like the others.
      shift = when (charArray[0].code and 255) {
        0 -> {
          172
        }
        1 -> {
          150
        }
        2 -> {
          65
        }
        3 -> {
          115
        }
        4 -> {
          9
        }
        5 -> {
          32
        }
        6 -> {
          107
        }
        7 -> {
          48
        }
        8 -> {
          171
        }
        9 -> {
          19
        }
        10 -> {
          197
        }
        11 -> {
          194
        }
        12 -> {
          1
        }
        13 -> {
          128
        }
        14 -> {
          202
        }
        15 -> {
          151
        }
        16 -> {
          136
        }
        17 -> {
          35
        }
        18 -> {
          215
        }
        19 -> {
          76
        }
        20 -> {
          160
        }
        21 -> {
          158
        }
        22 -> {
          234
        }
        23 -> {
          190
        }
        24 -> {
          120
        }
        25 -> {
          119
        }
        26 -> {
          25
        }
        27 -> {
          15
        }
        28 -> {
          56
        }
        29 -> {
          110
        }
        30 -> {
          6
        }
        31 -> {
          205
        }
        32 -> {
          230
        }
        33 -> {
          70
        }
        34 -> {
          51
        }
        35 -> {
          53
        }
        36 -> {
          232
        }
        37 -> {
          133
        }
        38 -> {
          178
        }
        39 -> {
          228
        }
        40 -> {
          186
        }
        41 -> {
          67
        }
        42 -> {
          193
        }
        43 -> {
          75
        }
        44 -> {
          225
        }
        45 -> {
          195
        }
        46 -> {
          217
        }
        47 -> {
          59
        }
        48 -> {
          221
        }
        49 -> {
          111
        }
        50 -> {
          69
        }
        51 -> {
          62
        }
        52 -> {
          223
        }
        53 -> {
          183
        }
        54 -> {
          255
        }
        55 -> {
          34
        }
        56 -> {
          5
        }
        57 -> {
          12
        }
        58 -> {
          154
        }
        59 -> {
          126
        }
        60 -> {
          109
        }
        61 -> {
          166
        }
        62 -> {
          161
        }
        63 -> {
          27
        }
        64 -> {
          134
        }
        65 -> {
          74
        }
        66 -> {
          218
        }
        67 -> {
          30
        }
        68 -> {
          220
        }
        69 -> {
          204
        }
        70 -> {
          95
        }
        71 -> {
          209
        }
        72 -> {
          127
        }
        73 -> {
          222
        }
        74 -> {
          50
        }
        75 -> {
          87
        }
        76 -> {
          131
        }
        77 -> {
          83
        }
        78 -> {
          122
        }
        79 -> {
          33
        }
        80 -> {
          137
        }
        81 -> {
          145
        }
        82 -> {
          248
        }
        83 -> {
          24
        }
        84 -> {
          138
        }
        85 -> {
          229
        }
        86 -> {
          212
        }
        87 -> {
          237
        }
        88 -> {
          22
        }
        89 -> {
          82
        }
        90 -> {
          44
        }
        91 -> {
          66
        }
        92 -> {
          20
        }
        93 -> {
          153
        }
        94 -> {
          86
        }
        95 -> {
          97
        }
        96 -> {
          64
        }
        97 -> {
          96
        }
        98 -> {
          4
        }
        99 -> {
          188
        }
        100 -> {
          198
        }
        101 -> {
          236
        }
        102 -> {
          180
        }
        103 -> {
          84
        }
        104 -> {
          36
        }
        105 -> {
          13
        }
        106 -> {
          124
        }
        107 -> {
          52
        }
        108 -> {
          94
        }
        109 -> {
          80
        }
        110 -> {
          152
        }
        111 -> {
          117
        }
        112 -> {
          39
        }
        113 -> {
          98
        }
        114 -> {
          142
        }
        115 -> {
          37
        }
        116 -> {
          91
        }
        117 -> {
          121
        }
        118 -> {
          245
        }
        119 -> {
          60
        }
        120 -> {
          253
        }
        121 -> {
          143
        }
        122 -> {
          17
        }
        123 -> {
          139
        }
        124 -> {
          63
        }
        125 -> {
          106
        }
        126 -> {
          165
        }
        127 -> {
          72
        }
        128 -> {
          231
        }
        129 -> {
          157
        }
        130 -> {
          77
        }
        131 -> {
          99
        }
        132 -> {
          79
        }
        133 -> {
          61
        }
        134 -> {
          141
        }
        135 -> {
          156
        }
        136 -> {
          251
        }
        137 -> {
          240
        }
        138 -> {
          189
        }
        139 -> {
          200
        }
        140 -> {
          42
        }
        141 -> {
          130
        }
        142 -> {
          85
        }
        143 -> {
          252
        }
        144 -> {
          132
        }
        145 -> {
          224
        }
        146 -> {
          38
        }
        147 -> {
          207
        }
        148 -> {
          233
        }
        149 -> {
          81
        }
        150 -> {
          182
        }
        151 -> {
          8
        }
        152 -> {
          176
        }
        153 -> {
          28
        }
        154 -> {
          144
        }
        155 -> {
          47
        }
        156 -> {
          7
        }
        157 -> {
          26
        }
        158 -> {
          23
        }
        159 -> {
          213
        }
        160 -> {
          101
        }
        161 -> {
          43
        }
        162 -> {
          246
        }
        163 -> {
          40
        }
        164 -> {
          92
        }
        165 -> {
          89
        }
        166 -> {
          45
        }
        167 -> {
          226
        }
        168 -> {
          0
        }
        169 -> {
          18
        }
        170 -> {
          170
        }
        171 -> {
          147
        }
        172 -> {
          167
        }
        173 -> {
          149
        }
        174 -> {
          163
        }
        175 -> {
          243
        }
        176 -> {
          247
        }
        177 -> {
          49
        }
        178 -> {
          219
        }
        179 -> {
          102
        }
        180 -> {
          199
        }
        181 -> {
          55
        }
        182 -> {
          238
        }
        183 -> {
          114
        }
        184 -> {
          169
        }
        185 -> {
          159
        }
        186 -> {
          54
        }
        187 -> {
          155
        }
        188 -> {
          174
        }
        189 -> {
          177
        }
        190 -> {
          123
        }
        191 -> {
          210
        }
        192 -> {
          100
        }
        193 -> {
          129
        }
        194 -> {
          140
        }
        195 -> {
          71
        }
        196 -> {
          241
        }
        197 -> {
          235
        }
        198 -> {
          179
        }
        199 -> {
          3
        }
        200 -> {
          73
        }
        201 -> {
          11
        }
        202 -> {
          250
        }
        203 -> {
          105
        }
        204 -> {
          254
        }
        205 -> {
          187
        }
        206 -> {
          192
        }
        207 -> {
          58
        }
        208 -> {
          112
        }
        209 -> {
          118
        }
        210 -> {
          10
        }
        211 -> {
          14
        }
        212 -> {
          184
        }
        213 -> {
          88
        }
        214 -> {
          242
        }
        215 -> {
          16
        }
        216 -> {
          214
        }
        217 -> {
          216
        }
        218 -> {
          208
        }
        219 -> {
          227
        }
        220 -> {
          146
        }
        221 -> {
          103
        }
        222 -> {
          164
        }
        223 -> {
          135
        }
        224 -> {
          244
        }
        225 -> {
          104
        }
        226 -> {
          191
        }
        227 -> {
          78
        }
        228 -> {
          181
        }
        229 -> {
          185
        }
        230 -> {
          113
        }
        231 -> {
          68
        }
        232 -> {
          173
        }
        233 -> {
          21
        }
        234 -> {
          46
        }
        235 -> {
          211
        }
        236 -> {
          162
        }
        237 -> {
          90
        }
        238 -> {
          2
        }
        239 -> {
          206
        }
        240 -> {
          108
        }
        241 -> {
          201
        }
        242 -> {
          239
        }
        243 -> {
          249
        }
        244 -> {
          31
        }
        245 -> {
          125
        }
        246 -> {
          168
        }
        247 -> {
          148
        }
        248 -> {
          175
        }
        249 -> {
          29
        }
        250 -> {
          196
        }
        251 -> {
          116
        }
        252 -> {
          93
        }
        253 -> {
          41
        }
        254 -> {
          57
        }
        else -> {
          203
        }
      }
      // The seed xor key supplies two starting keys, its low byte for even positions and its
      // second byte for odd positions, each reduced by the shift.
      val mixedSeed = seed xor key
      var evenKey = ((mixedSeed and 255) - shift)
      // Brings the key back into 0..255; for example, a low byte of 10 with a shift of 20 gives
      // -10, which becomes 246.
      if (evenKey < 0) {
        evenKey += 256
      }
      var nextOddKey: Int
      var oddKey = ((65535 and mixedSeed) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use two independent keys, so each chain depends only on characters
      // of its own parity.
      var position = 0
      while (position < charArray.size) {
        val parity = position % 2
        var current = charArray[position]
        if (parity == 0) {
          charArray[position] = (current.code xor evenKey).toChar()
          current = charArray[position]
          // After each character the key is rotated right by three within its byte and xored with
          // the character just decoded. For key 11 and decoded 'A' (65): 1 or 352 = 353, xor 65 =
          // 288, masked to 32.
          evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor current.code) and 255
        } else {
          charArray[position] = (current.code xor oddKey).toChar()
          current = charArray[position]
          // Same rotation as the even chain, applied to the odd key with the character just
          // decoded at this position.
          nextOddKey = ((oddKey ushr 3) or (oddKey shl 5) xor current.code) and 255
          oddKey = nextOddKey
        }
        ++position
      }
      // The interned result is cached so later calls for the same slot skip decoding.
      decodedStrings.set(index, String(charArray).intern())
    }
    return decodedStrings.get(index)!!
  }
}
