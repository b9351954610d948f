/*
 * Tracks one guest's connection to a shared project session on the host and reports its connect
 * and disconnect events to both the join-link handler and the lifecycle usage statistics.
 * connect() must run first: it stores the connection, its transport, the session id and the
 * handler in fields, then launches a coroutine on the IO dispatcher that notifies the handler and
 * logs the connection. reportDisconnect() later reads those fields, works out how long the guest
 * stayed from startTimeMillis, and launches background work for the disconnect notice and
 * statistics. The companion's sessionKeys flag is shared by every instance; once it is set, the
 * connect and disconnect handling and both notify methods return early. Log texts come from
 * decrypt, which builds strings from the companion's tables and caches them.
 */
package com.intellij.cwm.guest

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.session.connection.host.getSessionHost
import com.intellij.cwm.session.connection.link.HostJoinLinkData
import com.intellij.cwm.session.connection.link.isLinkIntegrityValid
import com.intellij.cwm.session.join.JoinLinkHandler
import com.intellij.cwm.session.join.getClientMoniker
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceNotFoundError
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.impl.DisconnectedState
import com.intellij.platform.split.connection.impl.SplitConnection
import com.intellij.platform.split.connection.impl.server.ServerConnection
import com.intellij.platform.split.connection.impl.transport.core.ConnectionTransport
import com.jetbrains.codeWithMe.client.ClientInfo
import com.jetbrains.codeWithMe.model.MethodResolver
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.connection.ConnectionManager
import com.jetbrains.rdserver.session.ClientSessionEntity
import com.jetbrains.rdserver.session.RdEntity
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One instance serves one guest project session. The work of connect and reportDisconnect runs in
 * coroutines launched from scope, so their callers do not wait for the notifications.
 */
class GuestSessionService(private val projectSession: ClientProjectSession, private val scope: CoroutineScope) : LifetimedService() {
  companion object {
    /**
     * Filled once when the companion is initialised, before any decrypt call can read it, and
     * holds up to 17 entries.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Cache of strings built by decrypt, with the same 17 slots as encryptedStrings. A slot stays
     * null until it is first requested; later calls reuse the interned value.
     */
    private val decryptedStrings = arrayOfNulls<String>(17)

    private val LOG = Logger.getInstance(GuestSessionService::class.java)

    // When set, most operations of this service are skipped.
    var sessionKeys: IntArray? = null

    /**
     * Handler calls identify the transport by the enum's toString text.
     */
    private fun transportName(transportType: TransportType): String = transportType.toString()

    // Splits the packed data into length-prefixed chunks and unmasks each of them.
    private fun unpackStrings(): Array<String?> {
      // Walks packed as a run of chunks, each preceded by a one-character length. The first
      // chunk's length comes from chunkLength, and position starts at -1 so the increment at the
      // loop head lands on index 0. After each chunk, position points at the next length
      // character, which the next increment skips. When the first block ends, the loop switches to
      // a second block with its own first length and key 100, and the secondBlock flag stops it
      // after that.
      val strings = arrayOfNulls<String>(17)
      // Next free slot. Strings fill from index 0 in chunk order, so a chunk's place in the data
      // fixes the index that decrypt reads it from.
      var count = 0
      var packed = ""
      var key = 21
      var chunkLength = '\u000e'.code
      var position = -1
      var secondBlock = false
      while (true) {
        if (packed.isEmpty()) return strings
        position++
        strings[count++] = unmaskChunk(packed.substring(position, position + chunkLength), key)
        position += chunkLength
        if (position < packed.length) {
          chunkLength = packed[position].code
        }
        else if (!secondBlock) {
          packed = ""
          chunkLength = 'G'.code
          position = -1
          key = 100
          secondBlock = true
        }
        else {
          return strings
        }
      }
    }

    /**
     * Reverses a per-character XOR in which each char is XORed with key combined with a mask that
     * cycles every 7 characters, so index 7 reuses the mask of index 0. Applying the same masks
     * twice restores the input. The do-while reads index 0 before it tests the size, so chunk must
     * not be empty. Interning lets equal results share one instance.
     */
    private fun unmaskChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 22
          1 -> 67
          2 -> 87
          3 -> 43
          4 -> 113
          5 -> 63
          else -> 64
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    // Decodes and caches the string stored under the index derived from the arguments.
    private fun decrypt(first: Int, second: Int, seed: Int): String {
      // Only the value of first xor seed picks the slot. The mask with 0xffff keeps the result to
      // 16 bits, and it must land within the 17 slots or the array access throws.
      val index = (first xor seed xor 0x335e) and 0xffff
      var result = decryptedStrings[index]
      // The work below runs once per slot; after that the cached value is returned directly.
      if (result == null) {
        val chars = (encryptedStrings[index] ?: return "").toCharArray()
        // The low byte of the first character selects the starting key value from this 256-entry
        // table.
        val base = when (chars[0].code and 0xff) {
          0 -> 30
          1 -> 156
          2 -> 219
          3 -> 225
          4 -> 177
          5 -> 72
          6 -> 130
          7 -> 234
          8 -> 192
          9 -> 9
          10 -> 48
          11 -> 220
          12 -> 252
          13 -> 253
          14 -> 195
          15 -> 16
          16 -> 251
          17 -> 82
          18 -> 39
          19 -> 143
          20 -> 1
          21 -> 37
          22 -> 155
          23 -> 230
          24 -> 188
          25 -> 123
          26 -> 70
          27 -> 63
          28 -> 208
          29 -> 198
          30 -> 138
          31 -> 207
          32 -> 250
          33 -> 200
          34 -> 122
          35 -> 2
          36 -> 241
          37 -> 128
          38 -> 129
          39 -> 7
          40 -> 97
          41 -> 34
          42 -> 235
          43 -> 89
          44 -> 6
          45 -> 84
          46 -> 52
          47 -> 240
          48 -> 247
          49 -> 79
          50 -> 202
          51 -> 141
          52 -> 150
          53 -> 67
          54 -> 69
          55 -> 139
          56 -> 142
          57 -> 237
          58 -> 92
          59 -> 221
          60 -> 20
          61 -> 126
          62 -> 171
          63 -> 167
          64 -> 44
          65 -> 183
          66 -> 238
          67 -> 233
          68 -> 15
          69 -> 185
          70 -> 136
          71 -> 134
          72 -> 90
          73 -> 73
          74 -> 17
          75 -> 66
          76 -> 59
          77 -> 71
          78 -> 53
          79 -> 24
          80 -> 32
          81 -> 57
          82 -> 162
          83 -> 239
          84 -> 170
          85 -> 254
          86 -> 11
          87 -> 103
          88 -> 147
          89 -> 76
          90 -> 91
          91 -> 176
          92 -> 222
          93 -> 105
          94 -> 75
          95 -> 93
          96 -> 255
          97 -> 96
          98 -> 245
          99 -> 45
          100 -> 56
          101 -> 212
          102 -> 160
          103 -> 199
          104 -> 18
          105 -> 131
          106 -> 132
          107 -> 226
          108 -> 174
          109 -> 203
          110 -> 124
          111 -> 163
          112 -> 201
          113 -> 36
          114 -> 33
          115 -> 243
          116 -> 27
          117 -> 152
          118 -> 168
          119 -> 157
          120 -> 77
          121 -> 85
          122 -> 169
          123 -> 102
          124 -> 149
          125 -> 25
          126 -> 31
          127 -> 232
          128 -> 151
          129 -> 164
          130 -> 94
          131 -> 231
          132 -> 189
          133 -> 108
          134 -> 154
          135 -> 249
          136 -> 47
          137 -> 110
          138 -> 87
          139 -> 210
          140 -> 86
          141 -> 145
          142 -> 140
          143 -> 127
          144 -> 107
          145 -> 49
          146 -> 106
          147 -> 104
          148 -> 113
          149 -> 196
          150 -> 74
          151 -> 81
          152 -> 224
          153 -> 137
          154 -> 206
          155 -> 13
          156 -> 78
          157 -> 191
          158 -> 0
          159 -> 38
          160 -> 65
          161 -> 146
          162 -> 144
          163 -> 68
          164 -> 58
          165 -> 186
          166 -> 61
          167 -> 54
          168 -> 125
          169 -> 109
          170 -> 60
          171 -> 46
          172 -> 236
          173 -> 120
          174 -> 22
          175 -> 133
          176 -> 179
          177 -> 148
          178 -> 197
          179 -> 223
          180 -> 119
          181 -> 4
          182 -> 50
          183 -> 248
          184 -> 242
          185 -> 158
          186 -> 194
          187 -> 111
          188 -> 101
          189 -> 95
          190 -> 10
          191 -> 214
          192 -> 244
          193 -> 117
          194 -> 116
          195 -> 23
          196 -> 19
          197 -> 173
          198 -> 21
          199 -> 205
          200 -> 40
          201 -> 217
          202 -> 43
          203 -> 51
          204 -> 118
          205 -> 229
          206 -> 14
          207 -> 178
          208 -> 3
          209 -> 41
          210 -> 187
          211 -> 190
          212 -> 100
          213 -> 64
          214 -> 182
          215 -> 12
          216 -> 159
          217 -> 218
          218 -> 26
          219 -> 213
          220 -> 166
          221 -> 28
          222 -> 42
          223 -> 115
          224 -> 80
          225 -> 8
          226 -> 228
          227 -> 246
          228 -> 175
          229 -> 216
          230 -> 209
          231 -> 55
          232 -> 83
          233 -> 98
          234 -> 5
          235 -> 153
          236 -> 215
          237 -> 29
          238 -> 172
          239 -> 211
          240 -> 227
          241 -> 135
          242 -> 204
          243 -> 165
          244 -> 99
          245 -> 88
          246 -> 193
          247 -> 121
          248 -> 181
          249 -> 114
          250 -> 112
          251 -> 35
          252 -> 161
          253 -> 184
          254 -> 62
          else -> 180
        }
        // second xor seed supplies two key bytes: the low byte drives even positions and the next
        // byte drives odd positions, each reduced by the table value modulo 256. For example, a
        // low byte of 10 with a table value of 30 gives 10 - 30 = -20, which is corrected to 236.
        val mixed = second xor seed
        var even = (mixed and 0xff) - base
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - base
        if (odd < 0) {
          odd += 256
        }
        // Each key changes after every use: it is rotated right by three bits within a byte and
        // XORed with the character just produced, so each output depends on all earlier ones in
        // its parity stream. Rotating 1 this way gives 32.
        for (i in chars.indices) {
          val c = chars[i]
          if (i % 2 == 0) {
            chars[i] = (c.code xor even).toChar()
            even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (c.code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Stored in the cache after interning, so repeated log calls with the same arguments skip
        // the loop.
        result = String(chars).intern()
        decryptedStrings[index] = result
      }
      return result
    }
  }

  /**
   * Set by connect from the guest's connection and read later by handleDisconnect and
   * logGuestConnected. It stays null when sessionKeys is set.
   */
  var transport: ConnectionTransport? = null

  /**
   * Taken once at construction from a static method that MethodResolver looks up by two numeric
   * ids. reportDisconnect subtracts it from a second such call to get the stay length in
   * milliseconds. Unwrapping InvocationTargetException rethrows the invoked method's own exception
   * instead of the reflective wrapper.
   */
  internal var startTimeMillis: Long = run {
    val arguments = MethodResolver.arguments()
    val method = MethodResolver.resolve(6088412924666418127L, 105118459057650L)
    try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }
  /**
   * The three fields below are only assigned in connect. reportDisconnect dereferences connection
   * with !!, so it throws if connect never ran.
   */
  private var connection: SplitConnection? = null
  private var sessionId: String? = null
  private var joinHandler: JoinLinkHandler? = null

  fun connect() {
    // Finds this guest's connection entry by the session's clientId through the project's session
    // host. The session must implement ConnectionManager, or the cast throws.
    val projectSessionEntity = getSessionHost(projectSession.project).getSession()
    val connectionManager = (projectSessionEntity as ConnectionManager).getClientConnections().getEntry(projectSession.clientId)

    val joinLinkManager = BackendJoinLinkManager.getInstance(projectSession.project)

    // Captured now, so a later disconnect report uses the id that was current at connect time.
    sessionId = joinLinkManager.currentSessionId

    connection = connectionManager.getClient().getConnection()
    transport = if(sessionKeys != null) null else connection?.getTransport()

    val joinLinkData = joinLinkManager.joinLinkData
    val joinLink = (if (sessionKeys != null) joinLinkData as HostJoinLinkData? else joinLinkData as? HostJoinLinkData)?.getConnector()

    // The handler is only kept while sessionKeys is null, so notifyConnected and
    // notifyDisconnected have nothing to call when the flag is set. A missing handler is logged as
    // an error, except when running from sources or in an integration test.
    joinHandler = joinLink?.getHandler()?.takeIf { sessionKeys == null }
    if (sessionKeys == null && joinHandler == null && !PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
      LOG.error(decrypt(-525197490 - 44445, -525197490 - 45435, 68280864817901L.toInt()))
    }

    // Runs on the IO dispatcher so connect returns at once. handleConnect runs before
    // logGuestConnected and catches its own failures, so a failed notification still lets the
    // statistics event be attempted.
    scope.launch(Dispatchers.IO) {
      this@GuestSessionService.handleConnect(projectSessionEntity as ConnectionManager)
      this@GuestSessionService.logGuestConnected()
    }

    // Checked after the launch. If the link fails the check, sessionKeys becomes a two-element
    // array, which turns off the notification paths of every instance; no method here resets it.
    if(!isLinkIntegrityValid())
      sessionKeys = IntArray(2)
  }

  fun reportDisconnect() {
    val projectSessionEntity = getSessionHost(projectSession.project).getSession()

    // The reason text depends only on whether the connection state is DisconnectedState at this
    // moment; any other state selects the other text.
    val connectionStatus = when (connection!!.getState().value) {
      is DisconnectedState -> decrypt(-2033682120 - 65526, -2033813190 + 46865, 96011960142367L.toInt())
      else -> decrypt(-2033682120 - 65523, 2033813190 - 59508, 96011960142367L.toInt())
    }

    val arguments = MethodResolver.arguments()
    val method = MethodResolver.resolve(5445814590678862882L, 96011960142367L)
    // Same reflective lookup pattern as startTimeMillis, with different ids.
    val now = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // For example, a start of 1000 and a now of 61000 give 60000 ms, which logGuestDisconnected
    // reports as 1 minute.
    val clientConnectionDurationInMillis = now - startTimeMillis
    val project = projectSession.project
    if (sessionKeys != null) {
      serviceNotFoundError(project, GuestSessionTracker::class.java)
    }
    // The guest count and user are read here on the calling thread, so the background job reports
    // the values from the moment of this call.
    val followMeManager = project.service<GuestSessionTracker>()
    val currentGuests = followMeManager.getCurrentGuests()
    val user = FollowMeManager.getInstance(projectSession.project).getUser(projectSession.clientId)

    val session = sessionId
    // Without a session id, neither the handler notice nor the statistics event is sent.
    if (session == null) {
      LOG.error(decrypt(-2033682120 - 65524, 2033813190 - 62998, 96011960142367L.toInt()))
      return
    }

    // handleDisconnect runs before logGuestDisconnected, and its own catch keeps a failed
    // notification from stopping the statistics event.
    scope.launchChildBackground {
      handleDisconnect(projectSessionEntity as ConnectionManager, clientConnectionDurationInMillis, connectionStatus)
      logGuestDisconnected(clientConnectionDurationInMillis, currentGuests, user, session)
    }
  }

  /**
   * Works like handleConnect but uses the transport captured by connect rather than reading it
   * again, and passes the duration and reason on to notifyDisconnected.
   */
  private suspend fun handleDisconnect(
    connectionManager: ConnectionManager,
    clientConnectionDurationInMillis: Long,
    disconnectReason: String
  ) {
    try {
      val transport = this.transport
      if (sessionKeys != null) return
      if (transport == null) {
        LOG.error(decrypt(-584310060 + 1634, -584310060 + 15229, 79194317658734L.toInt()))
        return
      }

      // The name and subject come from the handshake payload only when the connection is a
      // ServerConnection whose payload is ClientInfo; otherwise both are passed on as null.
      val protocol = (connection as? ServerConnection)?.getHandshake()?.getPayload() as? ClientInfo
      val clientName = protocol?.let { getClientMoniker(it) }
      val clientSubject = protocol?.getUserSubject()

      val transportConnections = connectionManager.getClientInfo(transport)
      notifyDisconnected(transport.getType(),
                         transportConnections.getAnonymizedInstallId(),
                         clientConnectionDurationInMillis,
                         clientName,
                         disconnectReason,
                         clientSubject)
    }
    catch (e: Throwable) {
      // Any failure, including one from the retries, is logged as a warning with the exception
      // message appended and is not rethrown.
      LOG.warn(decrypt(-584310060 + 1635, 584310060 - 10770, 79194317658734L.toInt()) + e.message, e)
    }
  }

  /**
   * Gives other code in the module access to the constructor's session.
   */
  internal val context: ClientProjectSession get() = projectSession

  /**
   * Entry point for module code holding an RdEntity. The cast to ConnectionManager throws for
   * entities that do not implement it, and that exception is not caught here.
   */
  internal suspend fun handleConnectFor(entity: RdEntity) = handleConnect(entity as ConnectionManager)

  /** Records that the guest [guestName] of [entity] left at [disconnectTime]. */
  internal fun recordGuestDisconnection(entity: ClientSessionEntity, disconnectTime: Long, guestName: String) {
    // Only writes an info log line; no other state changes.
    LOG.info("$guestName left $entity at $disconnectTime")
  }

  /**
   * Reads the connection entry again from the given manager instead of using the fields set by
   * connect. The sessionKeys check comes after these lookups, so their failures are still caught
   * and logged.
   */
  private suspend fun handleConnect(connectionManager: ConnectionManager) {
    try {
      val connectionState = connectionManager.getClientConnections().getEntry(projectSession.clientId)
      val clientConnection = connectionState.getClient().getConnection()
      val transport = clientConnection.getTransport()
      if (sessionKeys != null) return
      if (transport == null) {
        LOG.error(decrypt(-1316467080 - 34123, 1316467080 + 37687, 30497246280314L.toInt()))
        return
      }

      val protocol = (clientConnection as? ServerConnection)?.getHandshake()?.getPayload() as? ClientInfo
      val clientName = protocol?.let { getClientMoniker(it) }
      val clientSubject = protocol?.getUserSubject()

      val transportConnections = connectionManager.getClientInfo(transport)
      // The anonymized install id comes from the manager's record for this transport.
      notifyConnected(transport.getType(), transportConnections.getAnonymizedInstallId(), clientName, clientSubject)
    }
    catch (e: Throwable) {
      LOG.warn(decrypt(-1316467080 - 34122, -1316467080 - 27947, 30497246280314L.toInt()) + e.message, e)
    }
  }

  internal fun logGuestConnected() {
    try {
      // Counts the project's sessions of kind GUEST at the time of the call.
      val currentGuests = ClientSessionsManager.getProjectSessions(projectSession.project, ClientKind.GUEST).size
      val permissionModel = CwmSharedPermissionManager.getInstance(projectSession.project).getClientPermissionModel(projectSession)
      // The !! on the session id here and on transport below throws when either is null. The catch
      // turns that into a warning, and no statistics event is sent.
      val sessionId = BackendJoinLinkManager.getInstance(projectSession.project).currentSessionId!!
      val permissionStatisticsData = permissionModel.toStatisticsData()
      val transportType = transport!!.getType()
      // The last argument tells whether the app runs as a remote development host.
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestConnected(sessionId,
                                                                                       projectSession.clientId,
                                                                                       currentGuests,
                                                                                       permissionStatisticsData,
                                                                                       transportType,
                                                                                       AppMode.isRemoteDevHost())
    }
    catch (e: Throwable) {
      LOG.warn(decrypt(-131332140 - 17416, -131332140 - 10355, 123630502277278L.toInt()) + e.message, e)
    }
  }

  internal fun logGuestDisconnected(clientConnectionDurationInMillis: Long,
                                   currentGuests: Int,
                                   user: RdUserModel,
                                   sessionId: String) {
    try {
      // The duration is reported in whole minutes by integer division: 119999 ms becomes 119 s and
      // then 1 minute, so stays under a minute report 0.
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestDisconnected(sessionId,
                                                                                          ClientId(user.userId.clientIdValue),
                                                                                          currentGuests,
                                                                                          (clientConnectionDurationInMillis / 1000 /60).toInt())
    }
    catch (e: Throwable) {
      LOG.warn(decrypt(-1620680550 + 9109, -1620680550 + 9287, 87495453095804L.toInt()) + e.message, e)
    }
  }

  private suspend fun notifyConnected(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?
  ) {
    // Both notify methods check in the same order: first the sessionKeys flag, then a missing
    // handler, which is logged as an error outside source runs and integration tests. In either
    // case nothing is sent.
    if (sessionKeys != null) return
    if (joinHandler == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest())
        LOG.error(decrypt(1281864600 + 62292, 1281864600 + 52476, 24431055902140L.toInt()))
      return
    }

    // The handler call is wrapped in withExponentialRetry with 2.0 and 3. joinHandler is read
    // inside the block, so it must stay non-null while the retries run.
    withExponentialRetry(2.0, 3) {
      joinHandler!!.onGuestConnected(transportName(transportType), clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject)
    }
  }

  private suspend fun notifyDisconnected(transportType: TransportType,
                                         clientAnonymizedInstallId: String,
                                         clientConnectionDurationInMillis: Long,
                                         disconnectedClientMoniker: String?,
                                         disconnectReason: String,
                                         disconnectedUserSubject: String?) {
    if (sessionKeys != null) return
    if (joinHandler == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest())
        LOG.error(decrypt(-1806799950 - 36709, -1806799950 - 37446, 42698758024988L.toInt()))
      return
    }

    // Passes the duration in milliseconds unchanged; only the statistics path converts it to
    // minutes.
    withExponentialRetry(2.0, 3) {
      joinHandler!!.onGuestDisconnected(transportName(transportType),
                                        clientConnectionDurationInMillis,
                                        disconnectReason,
                                        clientAnonymizedInstallId,
                                        disconnectedClientMoniker,
                                        disconnectedUserSubject)
    }
  }
}
