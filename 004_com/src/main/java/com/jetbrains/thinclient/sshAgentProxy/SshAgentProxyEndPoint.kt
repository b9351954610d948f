/*
 * Serves the client side of SSH agent forwarding: when an app session starts it registers handlers
 * on the protocol model that answer identity-list and signing requests. Each request first passes
 * a consent step. That step reuses stored connection parameters when they validate, or otherwise
 * blocks on a dialog run on the UI thread. It then opens a connection either to the local agent
 * found through the platform SSH service or to an isolated agent loaded with one chosen key.
 * Errors thrown by the agent calls are turned into empty or failure results plus a notification,
 * and log and message texts are read from a string table that the companion object decodes lazily.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.manager.SplitConnectionManager
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

/**
 * Listens for client sessions; the coroutine scope is not used here directly but is handed to
 * every consent dialog it opens.
 */
internal class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {

  override fun appSessionInitialized(
    clientLifetime: Lifetime,
    appSession: ClientAppSession
  ) {
    // Handlers run on this background scheduler, which ends with the client lifetime, so a handler
    // may block while the consent dialog is up without running on the UI thread itself.
    val dispatcher = createBackgroundScheduler(clientLifetime, javaClass.name)
    val sshAgentProxyModel: SshAgentProxyModel =
      appSession.protocol.sshAgentProxyModel

    // Handlers are registered before the enabled flag is published, so a request that follows the
    // flag always finds a handler.
    initCallbacks(sshAgentProxyModel, dispatcher)

    // Initialize enabled state from settings
    val settings = SshAgentForwardingSettings.getInstance()
    // The model starts out mirroring the current setting; later changes reach it only through the
    // message bus listener below.
    settings.forwardingEnabled.let { sshAgentProxyModel.enabled.set(it) }

    // Listen for settings changes
    application.messageBus.connect(clientLifetime.createNestedDisposable())
      .subscribe(
        SshAgentForwardingSettingsListener.TOPIC,
        SshAgentProxyEndPointAppSessionInitializedClosure(sshAgentProxyModel)
      )
  }


  private fun initCallbacks(
    sshAgentProxyModel: SshAgentProxyModel,
    dispatcher: IScheduler,
  ) {
    // Identity listing: a missing connection or any thrown error yields an empty list, so the
    // caller gets an answer rather than a failed task.
    sshAgentProxyModel.requestIdentities.set(null, dispatcher) { lifetime, req ->
      val seed = 30036696667900L
      logger.trace { decryptString(-1990362226, 1990388600, seed.toInt()) }
      val connection = configureConnectionWithUserNotification(
        decryptString(-1990362227, 1990372930, seed.toInt()),
        req.requesterProcess
      )
      if (connection == null) RdTask.fromResult(emptyList())
      else {
        try {
          RdTask.fromResult(connection.requestIdentities(req))
        } catch (e: Throwable) {
          // Failures raised by the agent itself produce a warning notification, while failures to
          // set up the connection are reported inside createConnectionFromParams.
          notify(
            PlatformFrontendSplitBundle.message(
              decryptString(-1990362228, -1990361261, seed.toInt()),
              e.message ?: decryptString(-1990362239, -1990365143, seed.toInt())
            ),
            NotificationType.WARNING
          )
          logger.warn(decryptString(-1990362189, -1990389521, seed.toInt()), e)
          RdTask.fromResult(emptyList())
        }
      }
    }

    // Signing follows the same path as identity listing, but it answers a FailureSignRequestResult
    // where identity listing answers an empty list.
    sshAgentProxyModel.signRequest.set(null, dispatcher) { lifetime, arg ->
      val seed = 23483627156146L
      logger.trace { decryptString(1254023166, -1254030813, seed.toInt()) + arg }
      val connection = configureConnectionWithUserNotification(
        decryptString(1254023161, 1254024265, seed.toInt()),
        arg.requesterProcess
      )
      if (connection == null)
        RdTask.fromResult(FailureSignRequestResult())
      else {
        try {
          val result = connection.sign(arg)
          logger.trace { decryptString(1254023160, 1254010338, seed.toInt()) }
          RdTask.fromResult(result)
        } catch (e: Throwable) {
          notify(
            PlatformFrontendSplitBundle.message(
              decryptString(1254023163, 1254006060, seed.toInt()),
              e.message ?: decryptString(1254023119, 1254020199, seed.toInt())
            ),
            NotificationType.WARNING
          )
          logger.warn(decryptString(1254023162, 1254003830, seed.toInt()), e)
          RdTask.fromResult(FailureSignRequestResult())
        }
      }
    }
  }

  /**
   * Decides whether and how to reach an agent for one request, and returns null when forwarding is
   * off, the user declines, or no connection can be built. Stored parameters that pass
   * isConnectionParametersValid are used without asking. Otherwise a dialog is shown, and its
   * outcome is saved as lastDialogAuthState. Only AllowForSession also stores the parameters
   * through setCurrentSessionParams.
   */
  private fun configureConnectionWithUserNotification(
    operationComment: String,
    requesterProcess: SshRequesterProcessInfo
  ): SshAgentConnection? {
    val seed = 4039775383437L
    val sshAgentForwardingSettings = SshAgentForwardingSettings.getInstance()
    // The setting is read again on every request, so turning forwarding off takes effect on the
    // next request even if the model flag lags.
    if (!sshAgentForwardingSettings.forwardingEnabled) {
      logger.trace { decryptString(1788843360 - 4731, 1788843360 + 13618, seed.toInt()) }
      return null
    }

    // A one-element array lets the Runnable run on the UI thread hand its result back to this
    // thread.
    val accessAllowed = booleanArrayOf(false)

    // A missing active connection is only traced and does not stop the request.
    if (SplitConnectionManager.getInstance().getActiveConnection() == null) {
      logger.trace { decryptString(1788843360 - 4726, -1788843360 - -4877, seed.toInt()) }
    }

    // The dialog starts from the last saved choices, or from defaults when none were saved.
    val state: AuthDialogState = sshAgentForwardingSettings.lastDialogAuthState ?: AuthDialogState()
    val consentState = sshAgentForwardingSettings.connectionParams

    // Valid stored parameters return straight away, so no dialog appears and lastDialogAuthState
    // is left unchanged.
    if (consentState == null || !isConnectionParametersValid(consentState)) {
      logger.trace { decryptString(1788843360 - 4728, -1788843360 - 25899, seed.toInt()) }
    } else {
      logger.trace { decryptString(1788843360 - 4725, -1788843360 - 21677, seed.toInt()) + consentState }

      return createConnectionFromParams(consentState)
    }

    // invokeAndWait keeps the scheduler thread waiting until the dialog closes, so a second
    // request queued on the same scheduler waits behind it.
    application.invokeAndWait(
      Runnable {
        val requestDialog = SshAuthRequestDialog(coroutineScope, state, requesterProcess)
        val dialogResult = requestDialog.show()
        // Only a show() result of 0 counts as consent; any other exit is treated as a refusal.
        accessAllowed[0] = dialogResult == 0

        if (accessAllowed[0]) {

          // The dialog's edits are copied into the state only on consent, so cancelling leaves the
          // saved state as it was.
          requestDialog.applyChangesToState()
        }
      })

    if (!accessAllowed[0]) {
      logger.debug {
        operationComment + decryptString(1788843360 - 4727, 1788843360 + 21134, seed.toInt())
      }
      return null
    }
    // Stored so that the next dialog opens with these choices.
    sshAgentForwardingSettings.lastDialogAuthState = state

    val userConnectionParams = state.connectionParams
    when (state.accessType) {
      ProvideAccessType.AllowForSession -> sshAgentForwardingSettings.setCurrentSessionParams(userConnectionParams)
      ProvideAccessType.AllowForThisRequest -> {
        // A one-off grant stores nothing beyond the dialog state, so a later request without valid
        // stored parameters asks again.
        logger.trace { decryptString(1788843360 - 4722, -1788843360 - 35, seed.toInt()) }
      }
    }

    return createConnectionFromParams(userConnectionParams)
  }

  /**
   * Builds the connection for the chosen forwarding type. A LocalAgent failure and any
   * SpecifiedKey error are logged, shown as an information notice, and returned as null.
   */
  private fun createConnectionFromParams(userConnectionParams: ConnectionParams): SshAgentConnection? {
    val seed = 126857576570413L
    val connection: SshAgentConnection? =
      when (userConnectionParams.forwardingType) {
        ForwardingType.LocalAgent -> {
          try {
            // If the getter yields null, the elvis return leaves the whole function with null; the
            // getter has already notified the user.
            sshAgentConnection ?: return null
          } catch (e: Throwable) {
            logger.warn(decryptString(-1422502710 - 8571, 1422502710 + 7053, seed.toInt()), e)
            notify(
              PlatformFrontendSplitBundle.message(
                decryptString(-1422502710 - 8574, 1422502710 - 2662, seed.toInt()),
                e.message ?: decryptString(-1422502710 - 8573, 1422502710 + 3031, seed.toInt())
              ),
              NotificationType.INFORMATION
            )
            return null
          }
        }
        ForwardingType.SpecifiedKey -> {
          try {
            // The isolated connector is one lazy instance shared by all requests.
            val sshAgentProxy = getIsolatedAgentConnector

            // The connector is shared, so its keys are cleared first; after this call it holds
            // only the key chosen for this request.
            sshAgentProxy.clearKeys()
            sshAgentProxy.addSshKey(File(userConnectionParams.resolvedKeyPath))

            SshAgentConnectionOverProxy(
              AgentProxy(sshAgentProxy)
            )
          } catch (e: Throwable) {
            logger.warn(decryptString(-1422502710 - 8568, -1422502710 - 976, seed.toInt()), e)
            notify(
              PlatformFrontendSplitBundle.message(
                decryptString(-1422502710 - 8567, 1422502710 + 9668, seed.toInt()),
                e.message ?: decryptString(-1422502710 - 8570, -1422502710 - 7122, seed.toInt())
              ),
              NotificationType.INFORMATION
            )
            return null
          }
        }
      }

    return connection
  }

  /**
   * Shows a balloon in a fixed notification group with a fixed title taken from the bundle; only
   * the body and severity vary.
   */
  private fun notify(
    @NlsContexts.NotificationContent message: String,
    notificationType: NotificationType,
  ) {
    val seed = 128574155316159L
    val notification = Notification(
      decryptString(-14338365, -14329975, seed.toInt()),
      PlatformFrontendSplitBundle.message(decryptString(-14338364, -14326596, seed.toInt())),
      message,
      notificationType,
    )
    // Passing no project shows the notification at application level.
    notification.notify(null)
  }

  /**
   * Created on the first SpecifiedKey request and reused afterwards. The agent directory is passed
   * as a lambda, so the connector decides when to locate it.
   */
  private val getIsolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val askPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(askPassSupport) {
      MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile()
    }
  }

  /**
   * Queries the SSH service's factory again on every read, so a local agent started later can be
   * picked up. When no agent is found it notifies the user on each read.
   */
  private val sshAgentConnection: SshAgentConnection?
    get() {
      val seed = 61756939267581L
      // The first element of the pair is wrapped as the connector; the second is used only in the
      // trace line.
      val sshAgentConnectionPair = SshConnectionService.getInstance().getAgentProxyConnectorFactory().get()
      if (sshAgentConnectionPair != null) {
        logger.trace { decryptString(395477139, 395478601, seed.toInt()) + sshAgentConnectionPair.second }
        return SshAgentConnectionOverProxy(AgentProxy(sshAgentConnectionPair.first))
      }
      logger.debug { decryptString(395477136, -395504412, seed.toInt()) }

      notify(
        PlatformFrontendSplitBundle.message(decryptString(395477137, 395480277, seed.toInt())),
        NotificationType.INFORMATION
      )
      return null
    }

  /**
   * Decides whether stored parameters can be used without a dialog. Any type other than
   * SpecifiedKey passes. A SpecifiedKey entry needs a key path that is not blank and a file that
   * is not known to be missing.
   */
  private fun isConnectionParametersValid(data: ConnectionParams): Boolean {
    val seed = 118841843598089L
    logger.trace { decryptString(-98521485, 98506014, seed.toInt()) + data }

    if (data.forwardingType != ForwardingType.SpecifiedKey) {
      logger.trace { decryptString(-98521473, -98519417, seed.toInt()) }
      return true
    }

    // An explicit file path wins. For example, a blank filePath with a non-blank
    // autodetectedKeyPath checks the autodetected file instead.
    var keyPath: String? = data.filePath
    if (keyPath.isNullOrBlank()) {
      keyPath = data.autodetectedKeyPath
    }

    if (keyPath.isNullOrBlank()) {
      logger.trace { decryptString(-98521488, -98532791, seed.toInt()) + data }

      return false
    }

    // Files.notExists is false when existence cannot be determined, so an unreadable location
    // still passes this check.
    if (Files.notExists(Path.of(keyPath))) {
      logger.trace { decryptString(-98521474, -98511408, seed.toInt()) + keyPath }
      return false
    }

    logger.trace { decryptString(-98521473, -98519417, seed.toInt()) }
    return true
  }

  companion object {
    /**
     * Filled once when the companion initializes, before any decryptString call.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Decoded texts are cached here by the same slot index as the packed table.
     */
    private val decryptedStrings: Array<String?> = arrayOfNulls(43)
    private val logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)
    private val notificationGroupId = decryptString(-1199064628, 1199078496, 55719809799306L.toInt())
    private val unknownError = decryptString(-1199064625, -1199074940, 55719809799306L.toInt())

    // Builds the encoded string table from two packed sources of length-prefixed segments
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(43)
      val count = unpackSegments("", 87, strings, 0)
      unpackSegments("", 14, strings, count)
      return strings
    }

    /**
     * Reads length-prefixed segments: the first segment has a fixed length of 14, and each later
     * one is preceded by a char whose code gives its length. Each decoded segment is stored from
     * index start onward, and the method returns the next free index so a second source can append
     * after the first.
     */
    private fun unpackSegments(packed: String, key: Int, target: Array<String?>, start: Int): Int {
      if (packed.isEmpty()) return start // the packed table was emptied: entries that aren't there read as ""
      var index = start
      var segmentLength = 14
      var offset = -1
      while (true) {
        // offset starts at -1 so the first segment begins at 0; on later passes this increment
        // steps over the length char.
        offset++
        val chars = packed.substring(offset, offset + segmentLength).toCharArray()
        for (position in chars.indices) {
          // The mask repeats every 7 characters and is combined with the per-source key before the
          // XOR.
          val mask = when (position % 7) {
            0 -> 101
            1 -> 54
            2 -> 12
            3 -> 75
            4 -> 64
            5 -> 109
            else -> 78
          }
          chars[position] = (chars[position].code xor (key xor mask)).toChar()
        }
        target[index++] = String(chars).intern()
        // For example, after a 14-char first segment offset becomes 14; if the source is longer,
        // the char at 14 gives the next length and the read resumes at 15.
        offset += segmentLength
        if (offset >= packed.length) return index
        segmentLength = packed[offset].code
      }
    }

    // Decodes an entry of the string table on first use and caches the result
    private fun decryptString(selector: Int, key: Int, seed: Int): String {
      // Only the low 16 bits of the combined selector, seed and constant pick the slot.
      val slot = (selector xor seed xor 0xffffed6f.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = (encryptedStrings[slot] ?: return "").toCharArray()
        // The starting shift is looked up from the low byte of the entry's first char.
        val shift = when (chars[0].code and 0xff) {
          0 -> 36
          1 -> 76
          2 -> 4
          3 -> 104
          4 -> 252
          5 -> 177
          6 -> 67
          7 -> 6
          8 -> 105
          9 -> 164
          10 -> 68
          11 -> 108
          12 -> 31
          13 -> 152
          14 -> 140
          15 -> 70
          16 -> 168
          17 -> 244
          18 -> 27
          19 -> 156
          20 -> 203
          21 -> 9
          22 -> 195
          23 -> 226
          24 -> 236
          25 -> 157
          26 -> 230
          27 -> 8
          28 -> 176
          29 -> 81
          30 -> 83
          31 -> 117
          32 -> 141
          33 -> 243
          34 -> 210
          35 -> 187
          36 -> 129
          37 -> 250
          38 -> 7
          39 -> 131
          40 -> 0
          41 -> 178
          42 -> 52
          43 -> 22
          44 -> 125
          45 -> 150
          46 -> 169
          47 -> 234
          48 -> 192
          49 -> 21
          50 -> 146
          51 -> 238
          52 -> 39
          53 -> 228
          54 -> 79
          55 -> 201
          56 -> 148
          57 -> 151
          58 -> 102
          59 -> 229
          60 -> 60
          61 -> 199
          62 -> 66
          63 -> 165
          64 -> 116
          65 -> 189
          66 -> 249
          67 -> 198
          68 -> 56
          69 -> 41
          70 -> 49
          71 -> 232
          72 -> 245
          73 -> 215
          74 -> 137
          75 -> 184
          76 -> 181
          77 -> 51
          78 -> 123
          79 -> 235
          80 -> 50
          81 -> 48
          82 -> 118
          83 -> 111
          84 -> 62
          85 -> 221
          86 -> 61
          87 -> 197
          88 -> 222
          89 -> 64
          90 -> 96
          91 -> 30
          92 -> 179
          93 -> 80
          94 -> 202
          95 -> 224
          96 -> 154
          97 -> 113
          98 -> 91
          99 -> 253
          100 -> 69
          101 -> 186
          102 -> 158
          103 -> 205
          104 -> 43
          105 -> 120
          106 -> 93
          107 -> 13
          108 -> 14
          109 -> 45
          110 -> 213
          111 -> 92
          112 -> 247
          113 -> 142
          114 -> 254
          115 -> 75
          116 -> 183
          117 -> 34
          118 -> 190
          119 -> 211
          120 -> 180
          121 -> 242
          122 -> 185
          123 -> 23
          124 -> 25
          125 -> 206
          126 -> 133
          127 -> 26
          128 -> 103
          129 -> 209
          130 -> 35
          131 -> 73
          132 -> 246
          133 -> 159
          134 -> 65
          135 -> 87
          136 -> 59
          137 -> 173
          138 -> 132
          139 -> 32
          140 -> 24
          141 -> 138
          142 -> 82
          143 -> 212
          144 -> 217
          145 -> 18
          146 -> 46
          147 -> 219
          148 -> 122
          149 -> 193
          150 -> 175
          151 -> 218
          152 -> 166
          153 -> 225
          154 -> 1
          155 -> 11
          156 -> 12
          157 -> 220
          158 -> 37
          159 -> 153
          160 -> 47
          161 -> 101
          162 -> 10
          163 -> 188
          164 -> 119
          165 -> 15
          166 -> 255
          167 -> 216
          168 -> 16
          169 -> 78
          170 -> 72
          171 -> 3
          172 -> 139
          173 -> 145
          174 -> 208
          175 -> 207
          176 -> 107
          177 -> 239
          178 -> 110
          179 -> 29
          180 -> 127
          181 -> 130
          182 -> 53
          183 -> 106
          184 -> 162
          185 -> 57
          186 -> 214
          187 -> 100
          188 -> 58
          189 -> 74
          190 -> 95
          191 -> 5
          192 -> 2
          193 -> 55
          194 -> 84
          195 -> 240
          196 -> 231
          197 -> 28
          198 -> 90
          199 -> 86
          200 -> 98
          201 -> 54
          202 -> 223
          203 -> 77
          204 -> 155
          205 -> 63
          206 -> 124
          207 -> 112
          208 -> 19
          209 -> 237
          210 -> 128
          211 -> 204
          212 -> 251
          213 -> 136
          214 -> 161
          215 -> 144
          216 -> 114
          217 -> 149
          218 -> 33
          219 -> 191
          220 -> 171
          221 -> 227
          222 -> 121
          223 -> 71
          224 -> 17
          225 -> 196
          226 -> 126
          227 -> 241
          228 -> 38
          229 -> 42
          230 -> 160
          231 -> 182
          232 -> 233
          233 -> 143
          234 -> 85
          235 -> 200
          236 -> 115
          237 -> 99
          238 -> 109
          239 -> 194
          240 -> 88
          241 -> 167
          242 -> 172
          243 -> 94
          244 -> 147
          245 -> 170
          246 -> 248
          247 -> 97
          248 -> 174
          249 -> 135
          250 -> 134
          251 -> 40
          252 -> 163
          253 -> 89
          254 -> 20
          else -> 44
        }
        // The low byte of key xor seed seeds the even-position key, and the second byte seeds the
        // odd-position key. Each has the shift subtracted and is wrapped into 0..255; for example,
        // a byte of 10 with shift 36 gives -26, which becomes 230.
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys, so each char depends on the decoded
        // chars before it at the same parity.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and XORed with the char just decoded, so
            // the chars must be decoded in order.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // The text is cached, so later calls with the same slot skip decoding and return the
        // cached, interned string.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
