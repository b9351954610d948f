/*
 * Builds a toolbar widget that acts like an action button: a horizontal panel holding an icon
 * label, a status label and a host-name label, all fed from the given Presentation. The init block
 * copies the presentation's current values into the labels and then listens for property changes
 * to keep them in sync. Mouse events set the myRollover and myMouseDown flags, and getPopState
 * turns them into a button state. That state picks the painted background and backgroundColor, and
 * a release while rolled over runs the action through the action manager. Property names, one
 * toolbar place and a color key come from a companion string table through decodeString.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JPanel
import org.jetbrains.annotations.Nls

/**
 * Is both a Swing container and an ActionButtonComponent, so toolbar look code can ask for its pop
 * state; action is what runs on click, and place goes into the created event and into click
 * statistics.
 */
class HostLabelDropdown(
  private val action: AnAction,
  private val place: String,
  private val presentation: Presentation,
) : JPanel(),
  ActionButtonComponent {
  /**
   * Tracks whether hostLabel is currently a child. updateShowState compares against it, so the
   * label is added or removed only on a real change, and backgroundColor returns null for hovered
   * or pressed states while it is false.
   */
  private var _shouldShow = true

  /**
   * Dropdown border insets from the current theme, read once when the widget is built.
   */
  internal val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()

  /**
   * Starts with the debugger console icon; the init block then passes the presentation's icon to
   * setIcon.
   */
  private val iconLabel = HostLabelDropdownIconLabelClosure(this, AllIcons.Debugger.Console)
  private val hostLabel = HostLabelDropdownHostLabelClosure(this)
  /**
   * Anonymous StatusLabel subclass, so the panel's rollover and press handling can also see events
   * that land on the status label, but only for the place checked in fixHoveringOnMainToolbar.
   */
  private val statusLabel = object : StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }

  // May still be null while the JPanel constructor calls updateUI()
  private val look = ActionButtonLook.SYSTEM_LOOK

  init {
    // Lays the children out left to right in the order they are added at the end of this block.
    layout = BoxLayout(this, BoxLayout.X_AXIS)
    isOpaque = false
    border = BorderFactory.createEmptyBorder()

    // New UI only: a scaled 3-pixel top inset replaces the empty border.
    if (ExperimentalUI.isNewUI()) {
      border = JBUI.Borders.emptyTop(3)
    }

    background = JBColor.PanelBackground
    // Takes focus only while a screen reader is active; getPopState reports SELECTED while the
    // panel holds focus.
    isFocusable = ScreenReader.isActive()
    // Needed so processMouseEvent receives mouse events even though no MouseListener is registered
    // on the panel.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)

    // Seeds the labels from the presentation's current state; the listener below only covers later
    // changes.
    presentation.text?.let { text = it }
    iconLabel.setIcon(presentation.icon)
    presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)?.let { (kind, status) -> statusLabel.updateStatus(kind, status) }
    // Each branch compares the event's property name with a table entry, or with STATUS_KEY's
    // string form, and the safe casts drop values of the wrong type. The tooltip branch is the
    // only one that passes a null through, which clears the tooltip.
    presentation.addPropertyChangeListener { e ->
      when (e.propertyName) {
        decodeString(1649515950 - 10363, 1649515950 - (-26120).toChar().code, 14592649382105L.toInt()) -> (e.newValue as? String)?.let { text = it }
        decodeString(1649515950 - 10364, 1649515950 - 10047, 14592649382105L.toInt()) -> tooltipText = e.newValue as? String
        decodeString(1649515950 - 10365, 1649515950 - 10918, 14592649382105L.toInt()) -> (e.newValue as? Icon)?.let(iconLabel::setIcon)
        UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> (e.newValue as? StatusLabelUpdate)?.let { (kind, status) -> statusLabel.updateStatus(kind, status) }
      }
    }
    // At this point getPopState can only be NORMAL or SELECTED, so the named-color branch of
    // backgroundColor supplies the value.
    background = backgroundColor
    // Child order sets the visual order: icon, status, then host name. updateShowState re-adds
    // hostLabel at the end, so it stays last.
    add(iconLabel)
    add(statusLabel)
    add(hostLabel)
  }

  /**
   * Backed by hostLabel, so text from the presentation goes straight to the visible label.
   */
  private var text: String
    get() = hostLabel.text
    set(value) {
      hostLabel.text = value
    }

  /**
   * Setting routes through updateToolTipText, so the IDE help-tooltip setting decides how the text
   * is shown.
   */
  private var tooltipText: String?
    get() = hostLabel.toolTipText
    set(value) {
      updateToolTipText(value)
    }

  // Forwards mouse events from the status label to this component
  private fun fixHoveringOnMainToolbar(e: MouseEvent) {
    // Only for one toolbar place from the string table is the event dispatched again. The call
    // runs this class's override, so status-label events update rollover and press state there and
    // can trigger the action.
    if (place == decodeString(-115079460 - -32319, -115079460 - -(-22555).toChar().code, 21131354126587L.toInt())) {
      this.processMouseEvent(e)
    }
  }

  /**
   * Adds or removes hostLabel only when the requested state differs from _shouldShow, so repeated
   * calls with the same value never add it twice. A re-added label goes to the end, after
   * statusLabel.
   */
  fun updateShowState(shouldShow: Boolean) {
    if (shouldShow) {
      if (!_shouldShow) {
        add(hostLabel)
      }
    }
    else {
      if (_shouldShow) {
        this.remove(hostLabel)
      }
    }
    _shouldShow = shouldShow
  }

  /**
   * super.paintComponent is skipped. The panel is non-opaque, so only the hover/press background
   * is drawn here, either as a rounded shape in the new UI or by the system ActionButtonLook.
   */
  override fun paintComponent(g: Graphics) {
    if (ExperimentalUI.isNewUI()) {
      paintBackgroundNewUi(g)
    }
    else {
      look.paintBackground(g, this)
    }
  }

  private fun paintBackgroundNewUi(g: Graphics) {
    // When getPopState returns 0 nothing is drawn, and the area stays transparent. A null
    // backgroundColor, which happens while hovered or pressed with hostLabel hidden, also draws
    // nothing.
    if (getPopState() == 0) return
    val rect = Rectangle(size)
    val color = backgroundColor ?: return
    // Works on a copy so the rendering hints and color don't leak into the Graphics that Swing
    // reuses for the children; the finally disposes the copy even if fill throws.
    val g2 = g.create() as Graphics2D
    try {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
      // The same arc for width and height gives evenly rounded corners, using the theme's hover
      // arc for main-toolbar buttons.
      val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
      g2.color = color
      g2.fill(RoundRectangle2D.Float(rect.x.toFloat(), rect.y.toFloat(), rect.width.toFloat(), rect.height.toFloat(), arc, arc))
    }
    finally {
      g2.dispose()
    }
  }

  /**
   * In the old UI only the button look is refreshed, and the panel's own UI delegate is left as it
   * is.
   */
  override fun updateUI() {
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
    }
    else {
      look?.updateUI()
    }
  }

  /**
   * With IDE help tooltips off, the plain Swing tooltip holds the text. With them on, any earlier
   * HelpTooltip is disposed first, so at most one is installed, and a null or empty description
   * leaves none.
   */
  private fun updateToolTipText(description: @Nls String?) {
    if (!UISettings.isIdeHelpTooltipEnabled) {
      toolTipText = description
    }
    else {
      HelpTooltip.dispose(this)
      if (!description.isNullOrEmpty()) {
        HelpTooltip().setDescription(description).installOn(this)
      }
    }
  }

  /**
   * True means the press or release is ignored. That covers any button other than the primary one,
   * and any event with the meta modifier, which AWT also sets for a right-button press.
   */
  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    if (e.isMetaDown) return true
    return (e.button != MouseEvent.BUTTON1)
  }

  /**
   * Rollover and press flags. getPopState combines them with isEnabled, and a release counts as a
   * click only while myRollover is still true.
   */
  private var myRollover = false
  private var myMouseDown = false

  /**
   * Builds a toolbar-kind AnActionEvent from this component's data context, then runs the action
   * through the action manager's callbacks so registered listeners are notified around it. Click
   * statistics and the toolbar refresh happen only when the result reports the action as
   * performed.
   */
  private fun performAction(e: MouseEvent) {
    val dataContext = DataManager.getInstance().getDataContext(this)
    val updatedEvent = AnActionEvent.createEvent(dataContext, presentation, place, ActionUiKind.TOOLBAR, e)
    if (!isEnabled) return

    if ((updatedEvent.actionManager as ActionManagerEx)
        .performWithActionCallbacks(action, updatedEvent) { actionPerformed(updatedEvent) }
        .isPerformed) {
      if (updatedEvent.inputEvent is MouseEvent) {
        ToolbarClicksCollector.record(action, place, e, updatedEvent.dataContext)
      }

      // Refreshes the enclosing toolbar's action presentations asynchronously; nothing happens if
      // the panel isn't inside an ActionToolbar.
      ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
    }
  }

  private fun actionPerformed(updatedEvent: AnActionEvent) {
    // Hides any visible help tooltip before the action runs, so it does not stay on screen during
    // the action.
    HelpTooltip.hide(this)
    action.actionPerformed(updatedEvent)
  }

  /**
   * super runs first, so registered listeners see the event and can consume it, and then the
   * button logic is skipped. Example: press the left button (myMouseDown true), drag off (EXITED,
   * myRollover false), then release; myMouseDown resets but performAction is not called.
   */
  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    if (e.isConsumed) return
    val skipPress = checkSkipPressForEvent(e)

    when (e.id) {
      MouseEvent.MOUSE_PRESSED -> {
        if (skipPress) return
        if (!this.isEnabled) return

        myMouseDown = true
        repaint()
      }
      MouseEvent.MOUSE_RELEASED -> {
        if (skipPress) return
        if (!isEnabled) return
        myMouseDown = false
        if (myRollover) {
          performAction(e)
        }
        repaint()
      }
      // Enter and exit are tracked whatever the button or enabled state; getPopState checks
      // isEnabled itself.
      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        repaint()
      }
      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
      }
    }
  }

  /**
   * Width follows the children's layout. Height is pinned to the toolbar's default minimum button
   * height, so the widget lines up with the other toolbar buttons.
   */
  override fun getPreferredSize(): Dimension {
    return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
  }

  /**
   * Checks run in this order: hovered and pressed while enabled gives PUSHED, hovered while
   * enabled gives POPPED, otherwise SELECTED if focused, else NORMAL. For example, a disabled
   * widget under the mouse reports NORMAL, or SELECTED when focused.
   */
  override fun getPopState(): Int {
    val isRolledOver = myRollover
    if (isRolledOver && myMouseDown && isEnabled) {
      return ActionButtonComponent.PUSHED
    }
    else if (isRolledOver && isEnabled) {
      return ActionButtonComponent.POPPED
    }

    return if (isFocusOwner) ActionButtonComponent.SELECTED else ActionButtonComponent.NORMAL
  }

  /**
   * PUSHED and POPPED use the header background for that state, but only while hostLabel is shown;
   * otherwise the getter returns null. NORMAL and SELECTED use a theme-named color from the string
   * table, with the generic foreground as its default.
   */
  private val backgroundColor: Color?
    get() {
      val state = getPopState()
      if (state == ActionButtonComponent.PUSHED || state == ActionButtonComponent.POPPED) {
        if (_shouldShow) {
          return getHeaderBackgroundColor(this, getPopState())
        }
        else return null
      }
      return JBColor.namedColor(
        decodeString(-79690560 - -(-23938).toChar().code, -79690560 - -(-7752).toChar().code, 67963642125011L.toInt()), JBColor.foreground()
      )
    }

  /**
   * Holds the shared string table behind decodeString. It is filled once in the companion's init,
   * and each entry is decoded the first time it is asked for.
   */
  companion object {
    /**
     * Raw entries, indexed by the index decodeString computes; an entry may be null.
     */
    private val encodedStrings: Array<String?>

    init {
      // Fixed at 15 slots; decodedStrings uses the same size so the indices line up.
      val table = arrayOfNulls<String>(15)
      var count = 0
      var packed = ""
      var length = packed.length
      var segmentLength = 6
      var index = -1
      var key = 12
      var secondPart = false
      // Walks a packed string as length-prefixed segments. Each segment is unmasked and stored,
      // then the character after it gives the next segment's length. When the first packed string
      // runs out, the loop switches to a second one with its own starting length and key, and
      // stops after that.
      while (true) {
        if (packed.isEmpty()) break // the packed table was emptied: entries that aren't there read as ""
        index++
        val chars = packed.substring(index, index + segmentLength).toCharArray()
        for (j in chars.indices) {
          // The mask cycles every 7 characters and is combined with the current key. For example,
          // with key 12 the first character is XORed with 12 xor 14 = 2.
          val mask = when (j % 7) {
            0 -> 14
            1 -> 17
            2 -> 9
            3 -> 24
            4 -> 90
            5 -> 8
            else -> 15
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        // Interned so equal entries share one instance.
        table[count++] = String(chars).intern()
        index += segmentLength
        if (index < length) {
          segmentLength = packed[index].code
          continue
        }
        if (secondPart) break
        packed = ""
        length = packed.length
        segmentLength = 11
        index = -1
        key = 29
        secondPart = true
      }
      encodedStrings = table
    }

    /**
     * Cache of decoded entries, so each index is decoded at most once.
     */
    private val decodedStrings = arrayOfNulls<String>(15)

    // Decodes and caches the string table entry selected by the given keys
    private fun decodeString(id: Int, seed: Int, salt: Int): String {
      // The three arguments reduce to a 16-bit index: id xor salt xor a fixed constant, masked to
      // the low 16 bits. Each call site's expressions must give an index inside the 15-slot table,
      // or the array access throws.
      val index = (id xor salt xor 0xffffbde6.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      // A null raw entry returns an empty result at once, and that result is not cached.
      val chars = (encodedStrings[index] ?: return "").toCharArray()
      // The first character's low byte selects a base value from a fixed 256-case lookup; the same
      // base is subtracted from both key bytes below.
      val base = when (chars[0].code and 0xff) {
        0 -> 181
        1 -> 236
        2 -> 0
        3 -> 183
        4 -> 216
        5 -> 221
        6 -> 218
        7 -> 108
        8 -> 245
        9 -> 45
        10 -> 33
        11 -> 173
        12 -> 128
        13 -> 62
        14 -> 130
        15 -> 60
        16 -> 34
        17 -> 10
        18 -> 55
        19 -> 162
        20 -> 72
        21 -> 235
        22 -> 139
        23 -> 91
        24 -> 123
        25 -> 145
        26 -> 6
        27 -> 182
        28 -> 113
        29 -> 95
        30 -> 251
        31 -> 32
        32 -> 166
        33 -> 175
        34 -> 129
        35 -> 107
        36 -> 68
        37 -> 124
        38 -> 160
        39 -> 153
        40 -> 3
        41 -> 75
        42 -> 159
        43 -> 237
        44 -> 5
        45 -> 185
        46 -> 97
        47 -> 219
        48 -> 144
        49 -> 7
        50 -> 81
        51 -> 101
        52 -> 9
        53 -> 136
        54 -> 26
        55 -> 94
        56 -> 14
        57 -> 4
        58 -> 242
        59 -> 203
        60 -> 155
        61 -> 30
        62 -> 85
        63 -> 56
        64 -> 87
        65 -> 205
        66 -> 249
        67 -> 77
        68 -> 83
        69 -> 165
        70 -> 247
        71 -> 16
        72 -> 184
        73 -> 226
        74 -> 18
        75 -> 47
        76 -> 13
        77 -> 61
        78 -> 15
        79 -> 116
        80 -> 142
        81 -> 178
        82 -> 230
        83 -> 222
        84 -> 148
        85 -> 99
        86 -> 215
        87 -> 252
        88 -> 39
        89 -> 25
        90 -> 44
        91 -> 157
        92 -> 126
        93 -> 50
        94 -> 240
        95 -> 224
        96 -> 180
        97 -> 192
        98 -> 199
        99 -> 244
        100 -> 112
        101 -> 19
        102 -> 248
        103 -> 11
        104 -> 133
        105 -> 63
        106 -> 246
        107 -> 27
        108 -> 188
        109 -> 51
        110 -> 42
        111 -> 100
        112 -> 134
        113 -> 52
        114 -> 17
        115 -> 29
        116 -> 92
        117 -> 217
        118 -> 43
        119 -> 211
        120 -> 196
        121 -> 90
        122 -> 253
        123 -> 31
        124 -> 114
        125 -> 70
        126 -> 40
        127 -> 104
        128 -> 86
        129 -> 79
        130 -> 195
        131 -> 197
        132 -> 206
        133 -> 225
        134 -> 20
        135 -> 186
        136 -> 193
        137 -> 234
        138 -> 176
        139 -> 250
        140 -> 73
        141 -> 212
        142 -> 213
        143 -> 233
        144 -> 132
        145 -> 209
        146 -> 54
        147 -> 191
        148 -> 170
        149 -> 189
        150 -> 120
        151 -> 80
        152 -> 28
        153 -> 169
        154 -> 109
        155 -> 8
        156 -> 154
        157 -> 163
        158 -> 67
        159 -> 88
        160 -> 164
        161 -> 78
        162 -> 147
        163 -> 110
        164 -> 179
        165 -> 146
        166 -> 140
        167 -> 35
        168 -> 131
        169 -> 156
        170 -> 204
        171 -> 65
        172 -> 190
        173 -> 229
        174 -> 149
        175 -> 167
        176 -> 117
        177 -> 89
        178 -> 227
        179 -> 53
        180 -> 84
        181 -> 66
        182 -> 105
        183 -> 232
        184 -> 200
        185 -> 111
        186 -> 115
        187 -> 202
        188 -> 158
        189 -> 138
        190 -> 255
        191 -> 102
        192 -> 118
        193 -> 41
        194 -> 98
        195 -> 137
        196 -> 12
        197 -> 36
        198 -> 174
        199 -> 241
        200 -> 254
        201 -> 210
        202 -> 214
        203 -> 103
        204 -> 59
        205 -> 177
        206 -> 187
        207 -> 223
        208 -> 161
        209 -> 37
        210 -> 57
        211 -> 150
        212 -> 122
        213 -> 238
        214 -> 135
        215 -> 38
        216 -> 69
        217 -> 168
        218 -> 194
        219 -> 151
        220 -> 143
        221 -> 152
        222 -> 23
        223 -> 22
        224 -> 76
        225 -> 121
        226 -> 64
        227 -> 48
        228 -> 58
        229 -> 46
        230 -> 171
        231 -> 1
        232 -> 2
        233 -> 74
        234 -> 239
        235 -> 208
        236 -> 71
        237 -> 141
        238 -> 119
        239 -> 228
        240 -> 106
        241 -> 243
        242 -> 127
        243 -> 198
        244 -> 125
        245 -> 207
        246 -> 21
        247 -> 231
        248 -> 24
        249 -> 96
        250 -> 82
        251 -> 49
        252 -> 93
        253 -> 220
        254 -> 172
        else -> 201
      }
      // seed xor salt supplies two key bytes: bits 0-7 for even positions and bits 8-15 for odd
      // positions, each minus base and wrapped into 0..255. Example: a low byte of 10 with base 45
      // gives evenKey 10 - 45 + 256 = 221.
      val mixed = seed xor salt
      var evenKey = (mixed and 0xff) - base
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - base
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys. After each character is unmasked, its
      // key is rotated right by 3 within 8 bits and XORed with that character, so each output
      // depends on all earlier characters of the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and cached, so later calls with the same index return the same instance without
      // repeating the work.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
