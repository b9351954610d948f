/*
 * Builds the internal connection configuration tab of the control center from a model that
 * subclasses supply through getModel, and from the transport and wire drop actions they implement.
 * getControl first stores the model for the lifetime and starts its subscriptions, then builds a
 * scrollable panel with an enable checkbox and reset link, a message shown while disabled, and the
 * ping, connection state, configuration-property and subclass panels shown while enabled. Every
 * builder reads the shared `model`, so it must be set before any panel is built. Collapsible
 * panels restore and write back their expanded flags in the model's component state. Bundle keys,
 * grid ids and messages come from decryptString, which decodes and caches entries of tables in the
 * companion object.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigIntProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit
import org.jetbrains.annotations.ApiStatus

/**
 * Base class for the internal connection configuration tab of the control center.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetCustomizationSingleSide {

  /**
   * Holds the model only between the start and end of the lifetime passed to getControl; it is
   * null outside that window.
   */
  private var _model: ConnectionConfigInternalWidgetModel? = null

  /**
   * Throws IllegalStateException while `_model` is null, so every panel builder depends on
   * getControl having stored the model first.
   */
  protected val model: ConnectionConfigInternalWidgetModel get() =
    checkNotNull(_model) {
      decryptString(1793955090 - 16797, 1793955090 - 34788, 104872717487928L.toInt())
    }

  /**
   * Names of component-state properties that requireReset skips when comparing the state with its
   * defaults, so changes to them do not make the reset link appear.
   */
  private val propertiesExpandState = arrayOf(
    decryptString(1361948370 + 40171, -1361948370 - 28865, 40392805423096L.toInt()),
    decryptString(1361948370 + 40170, -1361948370 - 29544, 40392805423096L.toInt()),
    decryptString(1361948370 + 40173, 1361948370 + 43798, 40392805423096L.toInt()),
    decryptString(1361948370 + 40172, 1361948370 + 25248, 40392805423096L.toInt()),
  )

  companion object {
    // Left indent applied by withSubItemMargin to labels of nested rows.
    private const val SUB_ITEM_MARGIN_LEFT = 20
    // Left margin of the label shown while the widget is disabled.
    private const val DISABLED_LABEL_MARGIN_LEFT = 27

    // unpackStrings cycles through these seven masks by character position within a segment.
    private val SEGMENT_MASKS = intArrayOf(116, 73, 44, 105, 14, 32, 33)

    // 256 entries, indexed by the low byte of an entry's first character in decryptString to get
    // the shift subtracted from both keys.
    private val KEY_TABLE = intArrayOf(
      247, 75, 147, 154, 169, 83, 130, 188, 127, 246, 74, 51, 166, 156, 209, 84,
      181, 132, 5, 206, 58, 213, 90, 160, 251, 98, 82, 32, 53, 69, 250, 13,
      37, 94, 103, 137, 227, 140, 39, 203, 95, 31, 242, 34, 187, 43, 162, 128,
      21, 68, 195, 111, 4, 25, 179, 65, 78, 216, 236, 201, 185, 150, 212, 30,
      134, 28, 230, 81, 60, 36, 193, 248, 152, 249, 178, 76, 54, 97, 23, 177,
      87, 253, 38, 64, 49, 18, 12, 135, 148, 196, 151, 146, 190, 100, 27, 255,
      170, 108, 72, 240, 19, 210, 104, 222, 9, 55, 131, 180, 198, 200, 202, 40,
      211, 3, 92, 158, 8, 114, 182, 50, 171, 102, 41, 163, 238, 145, 175, 66,
      245, 71, 15, 233, 62, 129, 176, 121, 6, 113, 167, 99, 125, 86, 91, 139,
      143, 47, 155, 173, 225, 214, 106, 159, 136, 207, 241, 93, 116, 254, 10, 138,
      197, 16, 172, 189, 223, 59, 89, 161, 117, 124, 239, 44, 105, 226, 184, 126,
      235, 73, 205, 115, 217, 52, 252, 61, 186, 183, 141, 24, 243, 48, 199, 2,
      20, 107, 35, 88, 67, 122, 142, 218, 118, 191, 42, 7, 168, 22, 96, 46,
      119, 56, 77, 85, 232, 133, 101, 231, 221, 29, 228, 219, 79, 215, 153, 220,
      144, 192, 110, 164, 194, 204, 1, 224, 0, 208, 157, 149, 63, 11, 33, 165,
      70, 123, 229, 26, 17, 112, 234, 45, 109, 80, 57, 14, 120, 174, 237, 244,
    )

    // Filled once when the companion initializes; decryptString reads its entries lazily.
    private val encryptedStrings: Array<String?> = unpackStrings()
    // Cache of decoded entries, filled on each entry's first use; the same 44 slots as the
    // unpacked table.
    private val decryptedStrings = arrayOfNulls<String>(44)

    /**
     * Splits the packed blobs into their length-prefixed segments and unmasks each one.
     * The length of the first segment of each blob is given separately.
     */
    private fun unpackStrings(): Array<String?> {
      // count runs across both blobs, so the second blob's segments are stored after the first
      // blob's.
      val strings = arrayOfNulls<String>(44)
      var count = 0
      for ((packed, firstLength, key) in listOf(Triple("", 17, 5), Triple("", 73, 71))) {
        var segmentLength = firstLength
        var offset = -1
        while (true) {
          // A blob with no content adds no entries and moves on to the next one.
          if (packed.isEmpty()) break
          // offset starts at -1 so that this increment skips the length character before each
          // segment; for the first segment it yields 0. With a first length of 17, characters 0 to
          // 16 are read, offset becomes 17, the next length is the code of character 17, and the
          // next segment starts at 18.
          offset++
          val chars = packed.substring(offset, offset + segmentLength).toCharArray()
          for (index in chars.indices) {
            // Each character is XORed with the blob's key combined with the mask for its position,
            // which repeats every seven characters.
            chars[index] = (chars[index].code xor (key xor SEGMENT_MASKS[index % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          offset += segmentLength
          if (offset >= packed.length) break
          segmentLength = packed[offset].code
        }
      }
      return strings
    }

    /**
     * Decodes the table entry selected by the arguments on first use and caches the result.
     */
    private fun decryptString(indexKey: Int, maskKey: Int, seed: Int): String {
      // Only the low 16 bits of the combined arguments select the slot, so callers encode the
      // index together with the seed.
      val index = (indexKey xor seed xor 0xffffdc45.toInt()) and 0xffff
      // Decoding happens once per slot; later calls return the cached string.
      if (decryptedStrings[index] == null) {
        // An empty table entry yields an empty string, and nothing is cached for it.
        val chars = (encryptedStrings[index] ?: return "").toCharArray()
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = maskKey xor seed
        // The even-position key starts from the low byte of maskKey XOR seed minus the shift and
        // is wrapped into 0..255. For example, a low byte of 5 with a shift of 20 gives -15, which
        // becomes 241.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        // The odd-position key comes from the second byte in the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by three bits within a byte and then mixed with the decoded
            // character, so every later character depends on all earlier ones at the same parity.
            // For example, 10 (00001010) rotates to 65 (01000001) before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  /**
   * Availability is decided entirely by the widget service, not by the project.
   */
  override fun isAvailable(project: Project): Boolean =
    service<ConnectionConfigurationWidgetService>().isAvailable()

  abstract fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel

  abstract fun dropTransport(project: Project)

  abstract fun dropWire(project: Project)

  override fun getControl(lifetime: Lifetime, project: Project): BeControl {
    // The opening action runs only if the lifetime is still alive, and the closing action clears
    // the model when the lifetime ends. The model is therefore set before the panels below read
    // it.
    lifetime.bracketIfAlive(
      {
        _model = getModel(lifetime, project).also { model ->
          model.subscribeOnProxyState(lifetime)
          model.startWireStatsUpdater(lifetime)
        }
      },
      {
        _model = null
      },
    )
    // The toggle row is always shown; only the disabled and enabled grids switch visibility.
    return scrollablePanel(scrollbarPolicy = BeScrollbarPolicy.VERTICAL) {
      val togglePanel = verticalGrid {
        enableTogglePanel(lifetime)
      }
      val disabledPanel = verticalGrid {
        disabledTextPanel()
      }
      val enabledPanel = verticalGrid {
        pingPanel(lifetime)
        connectionStatePanel(lifetime, project)
        connectionConfigPanel(lifetime)
        addAdditionalPanels(this, lifetime, project)
      }
      // A null enabled value counts as disabled, so exactly one of the two grids is visible for
      // any value.
      model.enabledProperty.advise(lifetime) { enabled ->
        disabledPanel.setVisibility(enabled == null || enabled == false)
        enabledPanel.setVisibility(enabled == true)
      }
      verticalGrid {
        row { togglePanel }
        row { disabledPanel }
        row { enabledPanel }
      }.withMargin(15, 20, 20, 20)
    }
  }

  /**
   * Allows adding custom UI panels to the tab.
   */
  open fun addAdditionalPanels(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {}

  /**
   * Creates the control panel for the widget enablement toggle.
   */
  private fun VerticalGridBuilder.enableTogglePanel(lifetime: Lifetime) {
    row {
      // The checkbox and the reset link share one grid row, with the link placed in a cell after
      // the checkbox.
      verticalGrid(decryptString(750900030 + 14974, 750900030 + 18634, 74053075194336L.toInt())) {
        newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) {
          checkbox(
            PlatformSplitBundle.message(decryptString(-1970768520 + 19365, -1970768520 + 35162, 51623182671170L.toInt())),
            model.enabledProperty,
            lifetime,
          )
        }
        existingRowChild(BeSizingType.Fit, 1, 0, false) { createResetButton(lifetime) }
      }
    }
  }

  /**
   * Determines if the reset link should be visible.
   * The link is only visible if the widget service is enabled and the configuration has been changed from its default state.
   */
  private fun requireReset(): Boolean {
    // Returns false when the service is disabled, even if the state differs from its defaults.
    return service<ConnectionConfigurationWidgetService>().isEnabled() &&
      !model.componentState.isEqualToDefault { property ->
        property.name !in propertiesExpandState
      }
  }

  /**
   * Stops at the first selected property that differs from its default; if the filter selects
   * nothing, the state counts as equal to the default.
   */
  private fun BaseState.isEqualToDefault(filter: (StoredProperty<Any?>) -> Boolean = { true }): Boolean {
    __getProperties().filter(filter).forEach { property ->
      if (!property.isEqualToDefault()) return false
    }
    return true
  }

  /**
   * Creates a panel with a text label shown when the widget is disabled.
   */
  private fun VerticalGridBuilder.disabledTextPanel() {
    row {
      val connectionConfigurationWidget =
        PlatformSplitBundle.message(decryptString(-1800639660 - 35580, -1800639660 - 50446, 23963423226880L.toInt()))
      label(connectionConfigurationWidget)
        .withMargin(DISABLED_LABEL_MARGIN_LEFT)
    }
  }

  /**
   * Creates the reset link at the top of the panel.
   */
  private fun createResetButton(lifetime: Lifetime): BeLink {
    val resetConnectionConfiguration =
      PlatformSplitBundle.message(decryptString(203813850 + 34185, 203813850 + 6999, 69887504000311L.toInt()))
    // Clicking the link asks the model to reset its configuration; the subscriptions below then
    // recompute the link's visibility.
    val resetLink = link(resetConnectionConfiguration, lifetime) {
      model.resetConfiguration()
    }

    // Hides the link whenever the widget is not explicitly enabled.
    model.enabledProperty.advise(lifetime) { enabled ->
      resetLink.setVisibility(enabled == true && requireReset())
    }
    // An empty ping delay text shows the link even when the stored state matches its defaults.
    model.delayPingDirectProperty.subscribeOnChange(lifetime) { delay ->
      resetLink.setVisibility(delay.value.isEmpty() || requireReset())
    }
    model.delayPingUiProperty.subscribeOnChange(lifetime) { delay ->
      resetLink.setVisibility(delay.value.isEmpty() || requireReset())
    }
    // Any change to a configuration property recomputes whether the state still differs from its
    // defaults.
    model.connectionConfigProperties.forEach { property ->
      property.subscribeOnChange(lifetime) {
        resetLink.setVisibility(requireReset())
      }
    }
    // Sets the starting visibility from requireReset alone.
    resetLink.setVisibility(requireReset())

    return resetLink
  }

  /**
   * Creates the collapsible ping panel.
   */
  private fun VerticalGridBuilder.pingPanel(lifetime: Lifetime) {
    row {
      val collapsibleGrid = verticalGrid(decryptString(-1063239840 - 51369, 1063370910 - 61680, 89860369066706L.toInt())) {
        createPingRow(lifetime, PingKind.DIRECT)
        createPingRow(lifetime, PingKind.UI)
      }
      // The panel opens in the persisted expanded state, and each toggle is written back so the
      // state survives rebuilding the tab.
      collapsibleGrid.inCollapsiblePanel(
        PlatformSplitBundle.message(decryptString(-1063239840 - 51370, 1063239840 + 60745, 89860369066706L.toInt())),
        model.componentState.pingPanelExpanded
      ).apply { isExpanded.advise(lifetime) { model.componentState.pingPanelExpanded = it } }
    }
  }

  /**
   * Creates a single row for the ping panel, containing a label, the ping result, the delay input and unit selector.
   */
  private fun SpanGridBuilder.createPingRow(lifetime: Lifetime, kind: PingKind) {
    val pingResultProperty = when (kind) {
      PingKind.DIRECT -> model.pingsDirectProperty
      PingKind.UI -> model.pingUiProperty
    }
    // Each kind has its own result and delay properties, so the direct and UI rows never share
    // input.
    val delayEntry = when (kind) {
      PingKind.DIRECT -> model.delayPingDirectProperty
      PingKind.UI -> model.delayPingUiProperty
    }.let {
      // a non-numeric stored delay is cleared
      if (it.value.value.toLongOrNull() == null) it.value.set("")
      it
    }

    // The first cell starts the row; each existingRowChild below adds a cell to that same row.
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) { label(kind.description).withSubItemMargin() }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      // Monospace text with a minimum width keeps the changing ping values from resizing the row.
      label(pingResultProperty, lifetime)
        .withCustomTextStyle(BeFontStyle.MONOSPACE)
        .withMinSize(50)
        .withMargin(20)
    }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      label(PlatformSplitBundle.message(decryptString(684316470 - 41978, 684316470 - 45201, 12656584355675L.toInt())))
        .withMargin(25)
    }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      textBox(delayEntry.value, lifetime)
        .withValidationRule(lifetime, ConnectionConfigInternalWidgetTabCreatePingRowClosure4x1(this@ConnectionConfigInternalWidgetTab))
        .withMargin(5)
    }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      // The unit selector edits the same delay entry whose number is typed in the text box.
      durationUnitComboBox(lifetime, delayEntry)
    }
  }

  /**
   * Creates the collapsible connection state panel.
   */
  private fun VerticalGridBuilder.connectionStatePanel(lifetime: Lifetime, project: Project) {
    row {
      // Groups the transport row and the wire row under one collapsible panel whose expansion is
      // persisted like the ping panel.
      val collapsibleGrid = verticalGrid(decryptString(-1168226910 - 55441, 1168226910 + 58885, 118469251215735L.toInt())) {
        transportPanel(lifetime, project)
        wirePanel(lifetime, project)
      }
      collapsibleGrid.inCollapsiblePanel(
        PlatformSplitBundle.message(decryptString(-1168226910 - 55436, 1168357980 - 58143, 118469251215735L.toInt())),
        model.componentState.connectionStatePanelExpanded
      ).apply { isExpanded.advise(lifetime) { model.componentState.connectionStatePanelExpanded = it } }
    }
  }

  /**
   * Creates the panel displaying the transport speed state and a button that drops the transport.
   */
  private fun SpanGridBuilder.transportPanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) {
      label(PlatformSplitBundle.message(decryptString(-105118140 + 8213, 105118140 - 16330, 87952445405753L.toInt())))
        .withSubItemMargin()
    }
    // Fill sizing lets the transport state take the remaining width, pushing the drop button to
    // the end of the row.
    existingRowChild(BeSizingType.Fill, 1, 0, false) {
      label(model.transportSpeedStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      button(PlatformSplitBundle.message(decryptString(-151385850 + 54526, -151385850 + 44040, 129166997783143L.toInt())), lifetime) {
        dropTransport(project)
      }.withMargin(20)
    }
  }

  /**
   * Creates the panel displaying the wire connection state and a button that drops the wire.
   */
  private fun SpanGridBuilder.wirePanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) {
      label(PlatformSplitBundle.message(decryptString(-1890684750 + 54461, -1890684750 + 62838, 35637234276621L.toInt())))
        .withSubItemMargin()
    }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      label(model.wireConnectionStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      button(PlatformSplitBundle.message(decryptString(1915850190 - 61246, -1915850190 + 53671, 135714755789565L.toInt())), lifetime) {
        dropWire(project)
        // Clears the stored model right after the wire is dropped.
        _model = null
      }.withMargin(20)
    }
  }

  /**
   * Creates the collapsible panel for connection configuration properties.
   */
  private fun VerticalGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    row {
      val collapsibleGrid = verticalGrid(decryptString(1691196210 - 2107, -1691196210 - 5692, 72840954138267L.toInt())) {
        connectionControlPanel(lifetime)
      }
      collapsibleGrid.inCollapsiblePanel(
        PlatformSplitBundle.message(decryptString(1691196210 - 2110, -1691196210 + 6213, 72840954138267L.toInt())),
        model.componentState.connectionConfigPanelExpanded
      ).apply { isExpanded.advise(lifetime) { model.componentState.connectionConfigPanelExpanded = it } }
    }
  }

  /**
   * Resolves to the SpanGridBuilder overload below, not to the VerticalGridBuilder function of the
   * same name, so this is a delegation and not recursion.
   */
  private fun SpanGridBuilder.connectionControlPanel(lifetime: Lifetime) {
    connectionConfigPanel(lifetime)
  }

  /**
   * Populates a span grid with rows for each of the `connectionConfigProperties`.
   */
  private fun SpanGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    // Adds one row per property, in the order the model lists them.
    model.connectionConfigProperties.forEach {
      addConnectionConfigProperty(lifetime, it)
    }
  }

  /**
   * Adds a single row for a `ConnectionConfigProperty` to the grid, including its label, input field, and unit.
   */
  private fun SpanGridBuilder.addConnectionConfigProperty(lifetime: Lifetime, property: ConnectionConfigProperty<*>) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) { label(property.name).withSubItemMargin() }
    // Non-numeric values are cleared before binding, the same rule the ping delay rows use.
    if (property.value.value.toLongOrNull() == null) property.value.set("")
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      textBox(property.value, lifetime)
        .withValidationRule(lifetime, ConnectionConfigInternalWidgetTabAddConnectionConfigPropertyClosure2x1(this@ConnectionConfigInternalWidgetTab))
        .withMargin(10)
    }
    // The unit control is created before the cell that places it. Duration properties get a unit
    // selector, int properties get a fixed suffix label, and any other property type throws
    // IllegalStateException while the tab is built.
    val control = if (property is ConnectionConfigDurationProperty) {
      durationUnitComboBox(lifetime, property)
    } else if (property is ConnectionConfigIntProperty) {
      val delayDirectSuffix = property.suffix
      // Wraps the constant suffix in a Property only because the label builder takes a reactive
      // source; the text never changes.
      label(Property(delayDirectSuffix), lifetime)
    } else {
      error(decryptString(-158987910 - 43812, 158987910 + 56588, 16505718342145L.toInt()))
    }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      control.withMargin(5)
    }
  }

  /**
   * Accepts any text that parses as an Int of zero or more. For example, "0" and "12" pass, while
   * "-1", "1.5" and "3000000000" (outside the Int range) fail with a message.
   */
  internal fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
    val updateInterval = valueString.toIntOrNull() ?: return ValidationCheckResult(
      decryptString(304475610 + 49304, 304606680 - 62318, 128767109984804L.toInt()),
    )
    // A negative number parses but still fails validation, with a different message than text that
    // does not parse.
    return if (updateInterval >= 0) {
      ValidationCheckResult(
        validationState = ValidationStates.validationPassed,
      )
    } else {
      ValidationCheckResult(
        decryptString(304475610 + 49307, -304475610 - 42790, 128767109984804L.toInt()),
      )
    }
  }

  private fun durationUnitComboBox(lifetime: Lifetime, delayEntry: ConnectionConfigDurationProperty): BeControl {
    // Binds the selection directly to the entry's unit, so picking an item updates the model.
    // Options come from the model's shared list, and each is shown through shorten.
    return combobox(delayEntry.unit, lifetime, ConnectionConfigInternalWidgetModel.durationUnitValues) { unit ->
      label(unit.shorten())
    }
      .withMargin(5)
      .withMaxSize(150)
  }

  /**
   * Helper to wrap a control with a margin to indicate a hierarchy level.
   */
  protected fun BeControl.withSubItemMargin(): BeControl = withMargin(SUB_ITEM_MARGIN_LEFT)

  @NlsSafe
  private fun DurationUnit.shorten(): String {
    // Only milliseconds get a custom label; every other unit shows its enum name, for example
    // SECONDS.
    if (this == DurationUnit.MILLISECONDS) return decryptString(316796190 + 58363, 316796190 + 60575, 66863734000970L.toInt())
    return name
  }
}
