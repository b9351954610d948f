/*
 * Converts a Swing JComboBox into a model control: a BeComboBox when the combo is not editable,
 * otherwise a BeEditorComboBox built around the converted editor component. Each item is turned
 * into a model by rendering it through the combo's own cell renderer. Selections made on the model
 * side are written back to the Swing combo between the caller's before and after hooks. A named
 * client property is mapped onto the control's validation result, and another client property can
 * wrap the result in an empty border. The companion object unpacks a table of masked strings when
 * the class loads and decodes entries lazily for the property keys and compared values.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil

import java.util.ArrayList

import javax.swing.JComboBox
import javax.swing.JList

/**
 * Keeps no per-instance state; every convert call builds a new control and subscriptions scoped to
 * the lifetime it is given.
 */
class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {
  /**
   * Both branches return a BeControlWithValidationOnProperty, so the enabled flag, default
   * tracking and validation mapping below apply to either kind of combo.
   */
  override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    // Editability is read once here, so the kind of control is fixed at conversion time.
    val property: BeControlWithValidationOnProperty = if (!component.isEditable) {
      getNonEditable(component, lifetime, trackOptions)
    } else {
      getEditable(component, lifetime, trackOptions)
    }

    // Copies the enabled state as it is at conversion time.
    property.enabled.set(component.isEnabled)

    ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(
      component,
      trackOptions,
      property,
      lifetime
    )

    // maps the tracked property value to a validation state:
    ComponentPropertiesTrackerUtil.trackComponentNamedProperty(
      component,
      decodeString(878431140 - 5275, 878431140 - 16913, 89559536474788L.toInt()),
      trackOptions,
      lifetime
    ) { newValue ->
      if(newValue ==decodeString(-1053671730 - -19216, -1053671730 - -37423, 42050971149431L.toInt())) {
        property.validationResult.set(ValidationResult(ValidationStates.validationError))
      }
      else if(newValue ==decodeString(-1053671730 - -19203, 1053671730 - 28642, 42050971149431L.toInt())) {
        property.validationResult.set(ValidationResult(ValidationStates.validationWarning))
      }
      else if(newValue ==null) {
        // A null value resets the result to passed; a non-null value that matches neither decoded
        // string falls through and keeps whatever result was last set.
        property.validationResult.set(ValidationResult(ValidationStates.validationPassed))
      }
    }

    // The comparison with true means only a Boolean true enables the border; an absent property
    // reads as null and gives false.
    val useEmptyBorder = component.getClientProperty(decodeString(878431140 - 5270, -878431140 - -12013, 89559536474788L.toInt())) == true
    if (useEmptyBorder) {
      // Returns the wrapping control instead of the property itself.
      return property.withBorder(BeEmptyBorder())
    }

    return property
  }

  private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
    val beModels = convertItems(component) { item, index ->
      val tempTrackOptions = TrackOptions(trackOptions.session, false)
      // Renders into a fresh empty JList, neither selected nor focused; the !! throws if the
      // renderer returns null.
      component.renderer.getListCellRendererComponent(JList<T>(), item, index, false, false)!!.toBeModel(tempTrackOptions, lifetime)
    }

    val editorBeControl: BeControl = component.getEditor().getEditorComponent().toBeModel(trackOptions, lifetime)

    val editableCombobox = BeEditorComboBox(editorBeControl).apply {
      values.addAll(beModels)
      validationStyle.set(ValidationStyle.Border)

      // Each selection change from the model sets the Swing index; JComboBox clears the selection
      // for -1 and throws for an index outside the item range.
      selectedIndex.change.advise(lifetime) {
        trackOptions.beforeModelChange?.invoke()
        component.selectedIndex = it
        trackOptions.afterModelChange?.invoke()
      }
    }

    return editableCombobox
  }

  private fun getNonEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeComboBox {
    val beModels = convertNonEditableItems(component, trackOptions, lifetime)
    // Initial selection falls back in order. For example, selectedIndex -1 with three items makes
    // getOrNull return null, so the first item is used. With no items, the renderer is asked to
    // draw a null value at index 0.
    val firstOrNull: BeControl = beModels.getOrNull(component.selectedIndex)
      ?: beModels.firstOrNull()
      ?: component.renderer.getListCellRendererComponent(JList<T>(), null, 0, false, false).toBeModel(trackOptions, lifetime)

    val beModel = firstOrNull

    // Passes the item models and the initial selection; the first lambda receives the chosen
    // model, and the last one returns its argument unchanged.
    val beCombobox = combobox(lifetime, beModels, beModel, "",
      {
        // Write-back happens only when modelChangeTrack is set; otherwise the Swing selection is
        // left as it is.
        if (trackOptions.modelChangeTrack) {
          trackOptions.beforeModelChange?.invoke()
          // the provided component takes the selection if it is a combo box, otherwise this one does
          val targetComboBox = trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*> ?: component
          // The index is looked up in the list built at conversion time, so a model missing from
          // that list gives -1.
          targetComboBox.selectedIndex = beModels.indexOf(it)
          trackOptions.afterModelChange?.invoke()
        }
      },
      { it }
    )

    // Changes to the Swing list model are observed only when componentChangeTrack is set.
    if (trackOptions.componentChangeTrack) {
      val listener = JComboBoxConverterGetNonEditableDataListenerClosure(beCombobox, this, component, trackOptions, lifetime)

      // The listener is added to the current list model and removed again when the lifetime
      // terminates.
      lifetime.bracketIfAlive({ component.model.addListDataListener(listener) }, { component.model.removeListDataListener(listener) })
    }

    return beCombobox
  }

  /**
   * Converts items exactly as the editable path does, with the reduced TrackOptions.
   */
  internal fun convertNonEditableItems(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): List<BeControl> {
    return convertItems(component) { item, index ->
      val tempTrackOptions = TrackOptions(trackOptions.session, false)
      component.renderer.getListCellRendererComponent(JList<T>(), item, index, false, false)!!.toBeModel(tempTrackOptions, lifetime)
    }
  }

  /**
   * Reads the model size once and calls the converter for each index in order. For example, size 3
   * gives calls with (item0, 0), (item1, 1) and (item2, 2), and an empty model gives an empty
   * list.
   */
  private fun <R> convertItems(
    component: JComboBox<T>,
    itemConverter: (T, Int) -> R,
  ): List<R> {
    val size = component.model.size
    val result = ArrayList<R>()
    for (i in (0 until size)) {
      result.add(itemConverter(component.model.getElementAt(i), i))
    }
    return result
  }

  companion object {
    /**
     * Entries are addressed by the slot that decodeString computes; decodedStrings caches the
     * plain result for the same slot.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // The string table is unpacked once when the class is loaded
    init {
      // The two unpack calls fill consecutive slots, because the second one starts at the count
      // returned by the first.
      val strings = arrayOfNulls<String>(11)
      val count = unpackStrings("", '\t'.code, 59, strings, 0)
      unpackStrings("", '\u0002'.code, 17, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    // Splits a packed string into length-prefixed segments and unmasks each of them
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // The first segment's length is passed in; each later segment is preceded by one char whose
      // code is its length.
      var count = start
      var length = firstLength
      var offset = 0
      if (packed.isEmpty()) return count // the packed table was emptied: entries that aren't there read as ""
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        var index = 0
        do {
          // The mask cycles with the position modulo 7. For example, index 9 gives 9 % 7 = 2, so
          // mask 114; with key 59 the char is XORed with 59 xor 114 = 73.
          val mask = when (index % 7) {
            0 -> 112
            1 -> 6
            2 -> 114
            3 -> 29
            4 -> 17
            5 -> 5
            else -> 23
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        target[count++] = String(chars).intern()
        offset += length
        // Returns the next free slot once the end of the packed string is reached.
        if (offset >= packed.length) {
          return count
        }
        length = packed[offset].code
        offset++
      }
    }

    // Decodes an entry of the string table on first use and caches the result
    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept, so the value is non-negative; it must still fall within the
      // 11 slots or the array access throws.
      val slot = (selector xor key xor 0x2dae) and 0xffff
      if (decodedStrings[slot] == null) {
        // A slot with no entry returns an empty string and caches nothing, so later calls try
        // again.
        val chars = (encodedStrings[slot] ?: return "").toCharArray()
        // The low byte of the first masked char selects a shift from the fixed table; that char is
        // itself decoded in the loop below.
        val shift = when (chars[0].code and 0xff) {
          0 -> 32
          1 -> 76
          2 -> 96
          3 -> 237
          4 -> 214
          5 -> 30
          6 -> 72
          7 -> 196
          8 -> 20
          9 -> 10
          10 -> 55
          11 -> 143
          12 -> 21
          13 -> 154
          14 -> 169
          15 -> 211
          16 -> 81
          17 -> 35
          18 -> 25
          19 -> 151
          20 -> 108
          21 -> 67
          22 -> 177
          23 -> 77
          24 -> 192
          25 -> 95
          26 -> 23
          27 -> 84
          28 -> 179
          29 -> 82
          30 -> 230
          31 -> 41
          32 -> 253
          33 -> 115
          34 -> 68
          35 -> 0
          36 -> 129
          37 -> 175
          38 -> 197
          39 -> 144
          40 -> 161
          41 -> 117
          42 -> 160
          43 -> 195
          44 -> 166
          45 -> 224
          46 -> 231
          47 -> 24
          48 -> 11
          49 -> 2
          50 -> 50
          51 -> 233
          52 -> 167
          53 -> 171
          54 -> 131
          55 -> 206
          56 -> 152
          57 -> 14
          58 -> 222
          59 -> 138
          60 -> 217
          61 -> 19
          62 -> 158
          63 -> 194
          64 -> 3
          65 -> 119
          66 -> 37
          67 -> 213
          68 -> 191
          69 -> 187
          70 -> 100
          71 -> 153
          72 -> 97
          73 -> 146
          74 -> 136
          75 -> 90
          76 -> 140
          77 -> 200
          78 -> 246
          79 -> 7
          80 -> 156
          81 -> 1
          82 -> 188
          83 -> 83
          84 -> 99
          85 -> 51
          86 -> 60
          87 -> 165
          88 -> 241
          89 -> 249
          90 -> 216
          91 -> 174
          92 -> 62
          93 -> 176
          94 -> 31
          95 -> 89
          96 -> 110
          97 -> 186
          98 -> 18
          99 -> 239
          100 -> 86
          101 -> 15
          102 -> 220
          103 -> 209
          104 -> 229
          105 -> 137
          106 -> 58
          107 -> 13
          108 -> 163
          109 -> 74
          110 -> 46
          111 -> 157
          112 -> 133
          113 -> 155
          114 -> 134
          115 -> 109
          116 -> 184
          117 -> 203
          118 -> 250
          119 -> 185
          120 -> 139
          121 -> 201
          122 -> 56
          123 -> 208
          124 -> 235
          125 -> 125
          126 -> 223
          127 -> 61
          128 -> 33
          129 -> 40
          130 -> 65
          131 -> 170
          132 -> 104
          133 -> 212
          134 -> 26
          135 -> 75
          136 -> 118
          137 -> 182
          138 -> 107
          139 -> 172
          140 -> 16
          141 -> 178
          142 -> 73
          143 -> 255
          144 -> 148
          145 -> 114
          146 -> 98
          147 -> 123
          148 -> 244
          149 -> 135
          150 -> 71
          151 -> 142
          152 -> 180
          153 -> 87
          154 -> 181
          155 -> 254
          156 -> 240
          157 -> 36
          158 -> 79
          159 -> 198
          160 -> 9
          161 -> 106
          162 -> 59
          163 -> 22
          164 -> 205
          165 -> 204
          166 -> 147
          167 -> 124
          168 -> 92
          169 -> 183
          170 -> 64
          171 -> 159
          172 -> 44
          173 -> 6
          174 -> 66
          175 -> 70
          176 -> 228
          177 -> 243
          178 -> 127
          179 -> 101
          180 -> 162
          181 -> 17
          182 -> 227
          183 -> 38
          184 -> 120
          185 -> 48
          186 -> 245
          187 -> 91
          188 -> 132
          189 -> 199
          190 -> 102
          191 -> 207
          192 -> 173
          193 -> 190
          194 -> 145
          195 -> 225
          196 -> 116
          197 -> 251
          198 -> 221
          199 -> 12
          200 -> 113
          201 -> 141
          202 -> 27
          203 -> 202
          204 -> 85
          205 -> 43
          206 -> 189
          207 -> 164
          208 -> 215
          209 -> 168
          210 -> 88
          211 -> 218
          212 -> 232
          213 -> 247
          214 -> 49
          215 -> 42
          216 -> 112
          217 -> 8
          218 -> 252
          219 -> 45
          220 -> 226
          221 -> 105
          222 -> 236
          223 -> 234
          224 -> 52
          225 -> 219
          226 -> 4
          227 -> 94
          228 -> 193
          229 -> 28
          230 -> 29
          231 -> 242
          232 -> 126
          233 -> 149
          234 -> 103
          235 -> 54
          236 -> 93
          237 -> 128
          238 -> 34
          239 -> 63
          240 -> 57
          241 -> 150
          242 -> 111
          243 -> 53
          244 -> 80
          245 -> 121
          246 -> 130
          247 -> 39
          248 -> 5
          249 -> 238
          250 -> 69
          251 -> 78
          252 -> 248
          253 -> 47
          254 -> 210
          else -> 122
        }
        // The low byte of seed xor key seeds the mask for even positions, and the next byte seeds
        // the mask for odd positions.
        val mixed = seed xor key
        // A negative difference wraps into 0..255; for example, a low byte of 10 with shift 30
        // gives -20, then 236.
        var evenMask = (mixed and 0xff) - shift
        if (evenMask < 0) {
          evenMask += 256
        }
        var oddMask = ((mixed and 0xffff) ushr 8) - shift
        if (oddMask < 0) {
          oddMask += 256
        }
        // After each char, its parity's mask is rotated right by 3 bits within one byte and XORed
        // with the decoded char. For example, mask 1 becomes 0 or 32, which is 32, before that
        // XOR.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenMask).toChar()
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[index].code) and 0xff
          } else {
            chars[index] = (chars[index].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[index].code) and 0xff
          }
        }
        // The cache is keyed by slot alone, so later calls for the same slot return this value
        // whatever seed and key they pass.
        decodedStrings[slot] = String(chars).intern()
      }
      // The entry is non-null here, because it was either cached earlier or assigned just above.
      return decodedStrings[slot]!!
    }
  }
}
