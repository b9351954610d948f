/*
 * Hosts the backend side of a remote settings dialog for one client session. It publishes a
 * RemoteSettingsSession into the protocol model under a key derived from the project, and rebuilds
 * that session through a coalesced refresh on the EDT. Each configurable the client opens gets its
 * Swing component created lazily and cached. Its apply, reset and modification checks run under
 * the local client id, and its UI is sent as a direct-transfer control. On dialog apply, the
 * touched configurables are filtered by isModified, applied and summarised in the log. The cached
 * components are then disposed on apply or cancel.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.reflect.InvocationTargetException
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities

class BackendRemoteSettingsHost(
  private val lifetime: Lifetime,
  private val project: Project?,
  internal val session: ClientAppSession,
) {
  /**
   * Map key for this host's entry in remoteSettingsSessions; a null project id gives the key for
   * the application-level session.
   */
  private val key = RemoteSettingsSessionKey(project?.rdProjectId)
  /**
   * Re-read from the session protocol on every access rather than captured once.
   */
  private val model: RemoteSettingsModel get() = session.protocol.remoteSettingsModel
  /**
   * Set while a refresh coroutine is queued, so that repeated requestRefresh calls collapse into a
   * single launch.
   */
  private val isRefreshRequested = AtomicBoolean(false)
  /**
   * Keyed by identity, so configurables with custom equals stay distinct. A null value counts as
   * absent, so getComponent retries creation later.
   */
  private val initializedConfigurables = IdentityHashMap<Configurable, JComponent?>()

  companion object {
    // Stored in the companion object, so one value is shared by every host instance in the
    // process.
    private var sessionMarker: String? = null

    // Per-position xor keys of the encoded string table
    private val CHUNK_KEYS = intArrayOf(61, 118, 82, 33, 49, 98, 123)

    // Shift selected by the first character of an encoded string
    private val DECRYPTION_SHIFTS = intArrayOf(
      25, 173, 172, 196, 169, 10, 118, 2, 16, 13,
      193, 35, 8, 59, 186, 189, 102, 221, 229, 170,
      81, 181, 231, 123, 143, 198, 101, 227, 83, 96,
      202, 195, 49, 52, 85, 78, 55, 236, 241, 43,
      134, 239, 210, 153, 121, 252, 136, 42, 19, 20,
      37, 218, 45, 103, 125, 215, 162, 3, 168, 29,
      182, 191, 219, 190, 148, 36, 71, 95, 1, 137,
      34, 184, 68, 164, 244, 107, 32, 23, 208, 205,
      24, 144, 54, 255, 192, 147, 209, 0, 109, 146,
      70, 31, 220, 66, 51, 58, 62, 230, 128, 175,
      46, 60, 72, 232, 76, 57, 110, 214, 105, 178,
      44, 160, 152, 30, 5, 203, 117, 140, 65, 120,
      163, 194, 112, 75, 33, 213, 248, 64, 185, 116,
      250, 177, 142, 245, 204, 89, 9, 94, 27, 22,
      88, 206, 127, 130, 4, 119, 18, 212, 233, 166,
      133, 99, 238, 113, 79, 154, 17, 63, 50, 67,
      254, 87, 93, 39, 114, 199, 242, 224, 234, 77,
      80, 187, 226, 237, 6, 11, 90, 247, 151, 91,
      14, 40, 129, 167, 104, 139, 132, 235, 74, 200,
      171, 249, 124, 225, 138, 253, 56, 84, 122, 92,
      53, 149, 48, 251, 145, 216, 222, 150, 243, 108,
      98, 100, 61, 38, 82, 240, 131, 97, 174, 141,
      41, 180, 7, 155, 111, 165, 26, 73, 15, 217,
      197, 12, 69, 157, 223, 106, 28, 47, 159, 158,
      176, 211, 21, 188, 115, 246, 183, 201, 135, 156,
      161, 86, 228, 179, 207, 126,
    )

    // Filled by the init block below. That block must run before SETTINGS_HOST_WINDOW_KEY is
    // built, because companion properties initialise in textual order and decryptString reads
    // these arrays.
    private val encodedStrings: Array<String?>
    // Cache parallel to encodedStrings: each slot is decoded at most once and then served from
    // here.
    private val decodedStrings: Array<String?>

    // Strings are kept in an encoded table and decoded on first use
    init {
      // Fixed capacity of 30 entries; slots that are never filled stay null.
      val strings = arrayOfNulls<String>(30)
      var count = 0
      var pool = ""
      var poolLength = pool.length
      var chunkLength = 8
      setSessionMarker("")
      var position = -1
      var poolKey = 97
      var lastPool = false
      while (true) {
        position++
        if (pool.isEmpty()) break // the packed table was emptied: entries that aren't there read as ""
        // Each chunk is XORed per character with poolKey combined with CHUNK_KEYS, cycling every 7
        // positions. The character right after a chunk gives the next chunk's length.
        val chars = pool.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (poolKey xor CHUNK_KEYS[index % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < poolLength) {
          chunkLength = pool[position].code
          continue
        }
        // After the first pool runs out, the loop switches once to the second pool with its own
        // start length and key, then stops.
        if (lastPool) break
        // continue with the second part of the table
        pool = ""
        poolLength = pool.length
        chunkLength = 11
        position = -1
        poolKey = 99
        lastPool = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(30)
    }

    // Client property placed on the root pane of a dialog that hosts a settings component; see the
    // first createComponent.
    val SETTINGS_HOST_WINDOW_KEY: Key<Boolean> =
      Key.create(decryptString(789696750 + 17586, -789696750 - 20308, 131048831862032L.toInt()))
    private val LOG = Logger.getInstance(BackendRemoteSettingsHost::class.java)

    // Resolves a string by table slot and caches the result. The slot is index XOR key XOR a
    // constant, masked to 16 bits. A null table entry yields an empty result.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0x50ab) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = (encodedStrings[slot] ?: return "").toCharArray()
        // The first character's low byte picks a shift, which is subtracted from the low byte
        // (even positions) and high byte (odd positions) of seed XOR key. For example, mixed
        // 0x1234 with shift 0x40 gives evenKey 244 and oddKey 210.
        val shift = DECRYPTION_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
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
            // Each key is rotated right by 3 within a byte and XORed with the just-decoded
            // character, so every output depends on all earlier characters of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }

    @JvmStatic
    fun setSessionMarker(marker: String?) {
      sessionMarker = marker
    }

    @JvmStatic
    fun getSessionMarker(): String? = sessionMarker
  }

  /**
   * Second string table with its own keys and slot constant, used only by createNewSession. As a
   * Kotlin object, it is initialised on first access.
   */
  private object CreateNewSessionStrings {
    // Per-position xor keys of the encoded string table
    private val CHUNK_KEYS = intArrayOf(42, 80, 26, 72, 4, 30, 97)

    // Shift selected by the first character of an encoded string
    private val DECRYPTION_SHIFTS = intArrayOf(
      129, 115, 131, 141, 147, 246, 104, 202, 87, 107,
      28, 213, 170, 38, 130, 48, 34, 47, 16, 211,
      136, 15, 24, 32, 155, 219, 123, 91, 133, 163,
      212, 61, 120, 86, 69, 228, 7, 46, 252, 10,
      159, 195, 52, 241, 148, 251, 156, 13, 19, 29,
      66, 164, 45, 194, 204, 112, 179, 63, 190, 186,
      227, 210, 200, 215, 58, 187, 22, 113, 40, 124,
      166, 169, 255, 126, 117, 132, 72, 192, 21, 183,
      49, 78, 237, 75, 245, 101, 33, 206, 68, 54,
      114, 172, 157, 44, 71, 27, 12, 119, 118, 43,
      111, 142, 60, 135, 149, 199, 74, 168, 229, 70,
      93, 109, 250, 196, 181, 205, 92, 108, 79, 83,
      59, 160, 233, 89, 232, 208, 4, 1, 230, 6,
      94, 14, 209, 234, 105, 231, 82, 50, 143, 184,
      53, 11, 103, 134, 18, 97, 20, 3, 161, 85,
      25, 242, 239, 254, 51, 223, 154, 207, 222, 165,
      185, 150, 96, 0, 173, 175, 139, 145, 180, 162,
      73, 122, 167, 174, 2, 127, 235, 140, 221, 42,
      88, 216, 176, 9, 36, 99, 57, 56, 171, 67,
      110, 198, 5, 137, 217, 178, 17, 248, 189, 243,
      41, 98, 138, 253, 214, 158, 224, 35, 236, 151,
      23, 146, 39, 31, 90, 81, 188, 30, 95, 65,
      244, 177, 55, 240, 153, 201, 116, 80, 197, 193,
      203, 76, 249, 100, 106, 62, 121, 152, 37, 64,
      247, 238, 8, 128, 125, 218, 144, 220, 77, 226,
      225, 182, 191, 26, 84, 102,
    )

    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Strings are kept in an encoded table and decoded on first use
    init {
      val strings = arrayOfNulls<String>(2)
      var count = 0
      val pool = ""
      val poolLength = pool.length
      var chunkLength = 29
      var position = -1
      while (true) {
        position++
        if (pool.isEmpty()) break // the packed table was emptied: entries that aren't there read as ""
        val chars = pool.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (36 xor CHUNK_KEYS[index % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        // Single pool, unlike the companion: decoding stops once the position passes the end.
        if (position >= poolLength) break
        chunkLength = pool[position].code
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(2)
    }

    fun decryptString(index: Int, seed: Int, key: Int): String {
      // Same slot scheme as the companion's decryptString, but with a different mask constant, so
      // slot numbers differ between the two tables.
      val slot = (index xor key xor 0xffff9243.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = (encodedStrings[slot] ?: return "").toCharArray()
        val shift = DECRYPTION_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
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
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Returns the cached component. It creates and caches one only when createIfNeeded is set and
   * nothing non-null is cached yet.
   */
  internal fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
    val component = initializedConfigurables[configurable]
    if (component != null || !createIfNeeded) return component
    val createdComponent = ConfigurableCardPanel.createConfigurableComponent(configurable)
    initializedConfigurables[configurable] = createdComponent
    return createdComponent
  }

  /**
   * Lets every cached configurable release its UI, then empties the cache so the next getComponent
   * builds fresh components.
   */
  private fun disposeComponents() {
    for (configurable in initializedConfigurables.keys) {
      configurable.disposeUIResources()
    }
    initializedConfigurables.clear()
  }

  /**
   * First runs the first closure on the EDT. It then subscribes the second closure to dynamic
   * plugin events on a disposable nested in the lifetime, so the subscription ends with the host.
   */
  fun bind(): Job = lifetime.coroutineScope.launch {
    withContext(Dispatchers.EDT, BackendRemoteSettingsHostBindClosure1x1(this@BackendRemoteSettingsHost))
    ApplicationManager.getApplication().messageBus.connect(lifetime.createNestedDisposable()).subscribe(
      DynamicPluginListener.TOPIC,
      BackendRemoteSettingsHostBindClosure1x2(this@BackendRemoteSettingsHost)
    )
  }

  /**
   * The compare-and-set lets only the first caller launch. For example, three calls before the
   * coroutine runs produce one refresh. The flag is cleared before refreshing, so a request
   * arriving mid-refresh schedules another.
   */
  internal fun requestRefresh(): Unit = if (isRefreshRequested.compareAndSet(false, true)) {
    lifetime.coroutineScope.launch(Dispatchers.EDT) {
      isRefreshRequested.set(false)
      refreshRemoteSettingsModel()
    }
    Unit
  } else Unit

  /**
   * Steps the session through states. With no session, one is created. If the session can be
   * disposed, it is replaced. If disposal is already planned, nothing happens. Otherwise disposal
   * is planned and the code waits for canBeDisposed.
   */
  private suspend fun refreshRemoteSettingsModel() {
    // The Long constant is truncated to its low 32 bits and used as the key for every trace string
    // below.
    val stringKey = 74559088277230L.toInt()
    val backendSession = model.remoteSettingsSessions[key]
    if (backendSession == null) {
      LOG.trace(decryptString(-1544004600 - -(-30146).toChar().code, -1544004600 - -12620, stringKey))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }
    if (backendSession.canBeDisposed.value) {
      LOG.trace(decryptString(-1544004600 - -(-30151).toChar().code, 1544004600 - 11150, stringKey))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }
    if (backendSession.plannedToDispose.value) {
      LOG.trace(decryptString(-1544004600 - -(-30149).toChar().code, -1544004600 - -13022, stringKey))
      return
    }
    LOG.trace(decryptString(-1544004600 - -(-30152).toChar().code, 1544004600 - 30708, stringKey))
    // Marking the session first means a second refresh arriving before disposal is allowed takes
    // the early return above instead of subscribing again.
    backendSession.plannedToDispose.set(true)
    backendSession.canBeDisposed.advise(lifetime) { canBeDisposed ->
      val lambdaStringKey = 116541256188733L.toInt()
      LOG.trace(decryptString(1613602770 - (-29616).toChar().code, -1613602770 - -(-32300).toChar().code, lambdaStringKey) + canBeDisposed)
      if (canBeDisposed) {
        LOG.trace(decryptString(1613602770 - (-29617).toChar().code, -1613602770 - -11704, lambdaStringKey))
        // The new refresh finds canBeDisposed true and takes the replacement branch.
        requestRefresh()
      }
    }
  }

  /**
   * Runs on the Default dispatcher. A session whose client is not the controller gets an empty
   * session with no configurables or groups.
   */
  internal suspend fun createNewSession(): RemoteSettingsSession = withContext(Dispatchers.Default) {
    if (!session.isController) {
      return@withContext RemoteSettingsSession(emptyList(), emptyList())
    }
    val storage = BackendConfigurablesStorage(project)
    val backendSession = RemoteSettingsSession(
      storage.configurablesInfos,
      storage.groupInfos,
    )
    // Collects every configurable whose model the client opened. Only these are checked for
    // modification on apply.
    val probablyChangedConfigurables = mutableSetOf<UnnamedConfigurable>()

    val group = BackendRemoteSettingsHostCreateNewSessionGroupClosure2x1(storage)
    val configurableGroupsWrapper = listOf(group)
    val mySettings = BackendRemoteSettingsHostCreateNewSessionMySettingsClosure2x1(
      backendSession,
      this@BackendRemoteSettingsHost,
      probablyChangedConfigurables,
      configurableGroupsWrapper,
    )
    // Invisible panel that serves as the data context for transferred controls. Its provider
    // answers Settings.KEY with mySettings and nothing else, and is removed when the lifetime
    // ends.
    val dataContextPanel = JPanel()
    lifetime.bracketIfAlive({ DataManager.registerDataProvider(dataContextPanel) { if (Settings.KEY.`is`(it)) mySettings else null } }) {
      DataManager.removeDataProvider(dataContextPanel)
    }

    // Shared by apply and cancel, so both paths forget the touched set and dispose the cached
    // components.
    fun cleanupOnDialogClose() {
      probablyChangedConfigurables.clear()
      disposeComponents()
    }

    backendSession.apply.advise(lifetime) {
      // Changes are applied before cleanup, because cleanup disposes the UI resources that apply
      // still needs.
      applyChangesIfNeed(probablyChangedConfigurables)
      cleanupOnDialogClose()
    }

    backendSession.cancel.advise(lifetime) {
      cleanupOnDialogClose()
    }

    // Built only when the first content component is created, so sessions where nothing is opened
    // never construct it.
    val spotlightsManager = lazy {
      BackendSpotlightsManager(
        project,
        listOf(group),
        backendSession,
        lifetime,
        lifetime.coroutineScope,
      )
    }

    // Runs for each configurable model the client adds. The per-entry lifetime ends the
    // subscriptions below when that model is removed.
    backendSession.configurablesModels.view(lifetime) { configurableModelLifetime, configurableId, configurableModel ->
      val configurable = storage.getConfigurable(configurableId)

      // Ensures that only valid configurables are passed down
      if (configurable == null) {
        showConfigurableNotFoundError(configurableId, configurableModel, configurableModelLifetime)
        return@view
      }
      probablyChangedConfigurables.add(configurable)

      initConfigurableModel(
        configurableModel,
        configurable,
        configurableModelLifetime,
        spotlightsManager,
        dataContextPanel,
      )
    }
    LOG.trace(CreateNewSessionStrings.decryptString(111278430 - (-31641).toChar().code, -111278430 - -(-13509).toChar().code, 70351453087412L.toInt()))
    backendSession
  }

  /**
   * Wires one configurable model to its configurable. The component is created eagerly and cached,
   * apply, reset and isModified are bridged under the local client id, and the content and
   * optional top components are served.
   */
  private fun initConfigurableModel(
    configurableModel: ConfigurableModel,
    configurable: Configurable,
    configurableModelLifetime: Lifetime,
    spotlightsManager: Lazy<BackendSpotlightsManager>,
    dataContextPanel: JComponent
  ) {
    val configurableComponent = ClientId.withExplicitClientId(ClientId.localId) {
      getComponent(configurable, true)
    }

    configurableModel.apply.advise(configurableModelLifetime) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.apply()
        }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
    }
    configurableModel.reset.advise(configurableModelLifetime) {
      ClientId.withExplicitClientId(ClientId.localId) {
        configurable.reset()
      }
    }
    configurableModel.checkIsModified.advise(configurableModelLifetime) {
      // Answers a client request by running isModified on the backend and publishing the result
      // into the model's isModified property.
      configurableModel.isModified.set(ClientId.withExplicitClientId(ClientId.localId) { configurable.isModified })
    }
    // Rebuilt each time the client sets a non-null content model; the inner lifetime ends when the
    // model changes.
    configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { lifetime, contentComponentModel ->
      createComponent(
        contentComponentModel,
        configurable,
        configurableComponent,
        lifetime,
        spotlightsManager.value,
        dataContextPanel,
      )
    }
    // Configurables that provide no top component stop here, and their top component model is
    // never served.
    val configurableTopComponent = configurable.asTopComponentProvider() ?: return
    configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { lifetime, topComponentModel ->
      createComponent(
        topComponentModel,
        configurableTopComponent,
        lifetime,
      )
    }
  }

  /**
   * Logs the missing id as an error and shows the same message as a label in every non-null
   * content model set for it.
   */
  private fun showConfigurableNotFoundError(configurableId: String, configurableModel: ConfigurableModel, lifetime: Lifetime) {
    val stringKey = 118759463004434L.toInt()
    val errorMessage = SplitBackendBundle.message(
      decryptString(-677631900 + -(-20813).toChar().code, 677631900 + (-9655).toChar().code, stringKey),
      configurableId,
    )
    LOG.error(errorMessage)
    configurableModel.contentComponent.advise(lifetime) { contentComponentModel ->
      if (contentComponentModel != null) {
        contentComponentModel.content.set(BeControlConfigurableComponentContent(label(errorMessage)))
      }
    }
  }

  /**
   * Sends a configurable's component to the client. A null component becomes empty content.
   * Otherwise spotlight painting is installed and the component is wrapped as a direct-transfer
   * control, with the shared panel as data context.
   */
  private fun createComponent(
    target: ConfigurableComponent,
    configurable: Configurable,
    configurableComponent: JComponent?,
    lifetime: Lifetime,
    spotlightsManager: BackendSpotlightsManager,
    dataContextPanel: JComponent,
  ) {
    if (configurableComponent == null) {
      target.content.set(EmptyConfigurableComponentContent())
      return
    }
    spotlightsManager.installSpotlightPainter(
      configurableComponent,
      configurable,
      lifetime,
    )
    val control = createDirectTransferComponent(
      lifetime,
      session,
      configurableComponent,
      dataContextComponent = dataContextPanel,
    )

    // Mark the owning dialog as a settings host window
    val dialog = SwingUtilities.getWindowAncestor(configurableComponent) as? JDialog
    dialog?.rootPane?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)
    // Set last, so the client receives the control only after painting and the dialog marker are
    // in place.
    target.content.set(BeControlConfigurableComponentContent(control))
  }

  /**
   * Serves a configurable's top component. The controller model is published before
   * getCenterComponent is called, so the closure passed in can already reach it.
   */
  private fun createComponent(
    target: TopComponentModel,
    topComponentProvider: Configurable.TopComponentProvider,
    lifetime: Lifetime,
  ) {
    val topComponentControllerModel = TopComponentControllerModel()
    target.topComponentControllerModel.set(topComponentControllerModel)
    val centerComponent = topComponentProvider.getCenterComponent(
      BackendRemoteSettingsHostCreateComponentComponentControllerClosure(
        topComponentControllerModel,
        lifetime,
        this,
      )
    )
    val control = createDirectTransferComponent(
      lifetime,
      session,
      centerComponent,
    )
    target.topComponent.set(control)
  }

  /**
   * Filters the touched configurables by isModified, then applies the modified ones. It logs a
   * summary built from three readings of a Long value taken around the two phases.
   */
  private fun applyChangesIfNeed(probablyChangedConfigurables: MutableSet<UnnamedConfigurable>) {
    val seed = 137310411372051L
    val beforeCollect = run {
      val arguments = ReflectionHelper.getArguments()
      val method = ReflectionHelper.getMethod(4007992788863021102L, seed)
      try {
        // The Long comes from a static method looked up through ReflectionHelper. An
        // InvocationTargetException is unwrapped so that the method's own exception propagates.
        method.invoke(null, *arguments) as Long
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }
    var collectErrors = 0
    var applyErrors = 0
    // A configurable whose isModified throws is counted, logged and treated as unmodified, so it
    // is not applied.
    val reallyChangedConfigurables = probablyChangedConfigurables.filter { configurable ->
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.isModified
        }
      }
      catch (e: Throwable) {
        collectErrors++
        LOG.error(e)
        false
      }
    }
    val afterCollect = run {
      val arguments = ReflectionHelper.getArguments()
      val method = ReflectionHelper.getMethod(4007992788863021102L, seed)
      try {
        method.invoke(null, *arguments) as Long
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }
    val spentCollecting = afterCollect - beforeCollect
    reallyChangedConfigurables.forEach { configurable ->
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.apply()
        }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
      catch (e: Throwable) {
        applyErrors++
        LOG.error(e)
      }
    }
    val afterApply = run {
      val arguments = ReflectionHelper.getArguments()
      val method = ReflectionHelper.getMethod(4007992788863021102L, seed)
      try {
        method.invoke(null, *arguments) as Long
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }
    // Equivalent to afterApply minus afterCollect. For example, readings of 10, 40 and 1200 give
    // 30 for collecting and 1160 for applying.
    val spentApplying = afterApply - beforeCollect - spentCollecting
    val registeredConfigurablesCount = probablyChangedConfigurables.size
    val reallyChangedConfigurablesCount = reallyChangedConfigurables.size
    val stringKey = seed.toInt()
    val summary = decryptString(306965940 - (-30974).toChar().code, -306965940 - -(-30089).toChar().code, stringKey) + spentCollecting +
                  decryptString(306965940 - (-30975).toChar().code, 306965940 - (-21665).toChar().code, stringKey) + spentApplying +
                  decryptString(306965940 - (-30976).toChar().code, 306965940 - 31925, stringKey) + registeredConfigurablesCount +
                  decryptString(306965940 - (-30977).toChar().code, 306965940 - (-29727).toChar().code, stringKey) + reallyChangedConfigurablesCount +
                  decryptString(306965940 - (-30978).toChar().code, 306965940 - (-22644).toChar().code, stringKey) + applyErrors +
                  decryptString(306965940 - (-30979).toChar().code, 306965940 - 32483, stringKey) + applyErrors
    when {
      // The summary is logged as a warning when the first difference exceeds 100 or the second
      // exceeds 1000; otherwise it is a trace. The example above warns.
      spentCollecting > 100L || spentApplying > 1000L ->
        LOG.warn(decryptString(306965940 - (-30964).toChar().code, 306965940 - (-22790).toChar().code, stringKey) + summary)
      else -> LOG.trace(summary)
    }
  }

  /**
   * Builds an HTML error dialog from the exception. It is headed by the configurable's display
   * name when one is available, or by a generic line otherwise.
   */
  private fun showOnApplyExceptionMessage(e: ConfigurationException, configurable: UnnamedConfigurable) {
    val stringKey = 117675553572421L.toInt()
    val message = HtmlBuilder()
    val project = when (configurable) {
      is Configurable -> {
        message.append(SplitBackendBundle.message(decryptString(2039580270 + 4241, -2039580270 - 19917, stringKey), configurable.displayName))
          .br()
        // May still yield null, in which case the first project of the client session is used.
        SettingsTreeView.prepareProject(null, configurable)
      }

      else -> {
        message.append(SplitBackendBundle.message(decryptString(2039580270 + 4239, 2039580270 + 28491, stringKey))).br()
        null
      }
    } ?: session.projectSessions.firstOrNull()?.project
    // The exception's own HTML text follows the header, and its title becomes the dialog title.
    message.append(e.messageHtml)
    Messages.showMessageDialog(
      project,
      message.wrapWith(HtmlChunk.html()).toString(),
      e.title,
      Messages.getErrorIcon(),
    )
  }
}
