/*
 * Builds a dialog that asks the user how to answer an SSH authentication request raised by a given
 * process: which key source to forward, an optional key file path and an access type, all bound to
 * an AuthDialogState. The constructor assembles the form through createAuthRequestPanel, keeps the
 * resulting DialogPanel, and installs OK and Cancel buttons and a title. The bound values reach
 * the state only when the caller invokes applyChangesToState. A shared boolean property drives a
 * link that shows or hides a read-only area with the requester's process tree or command line, and
 * resizes the window when it changes. Every visible text is a bundle message whose key comes from
 * decryptString, which decodes and caches entries of the companion's string table.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.coroutines.y
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities
import kotlin.io.path.exists

/**
 * Extends DialogBuilder, so the caller shows it and reads the result from there. The coroutine
 * scope is used only to launch the task attached to the key field, while authDialogState supplies
 * the initial values and receives the changes made by applyChangesToState.
 */
internal class SshAuthRequestDialog(
    private val coroutineScope: CoroutineScope,
    private val authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo
) : DialogBuilder() {
    /**
     * Starts false, so the process details are hidden at first; the link toggles it and two
     * afterChange listeners react, one relabelling the link and one showing the scroll pane and
     * resizing the window.
     */
    private val commandLineVisible = AtomicProperty(false)
    /**
     * The form that holds all bindings, kept so applyChangesToState can commit them later.
     */
    private val dialogPanel: DialogPanel

    init {
        // The pair's first element is the outer container with the process details attached and
        // goes into the dialog; the second is the bound form itself.
        val (panel, dialogPanel) = createAuthRequestPanel(authDialogState, requesterProcess)
        this.dialogPanel = dialogPanel
        setCenterPanel(panel)
        // Bundle keys are decoded at run time from the companion's table, and repeated calls with
        // the same arguments reuse the cached result.
        addCancelAction().setText(PlatformFrontendSplitBundle.message(decryptString(2084930490 - 29140, 2084930490 - 11661, 24642437427996L.toInt())))
        addOkAction().setText(PlatformFrontendSplitBundle.message(decryptString(2084930490 - 29145, 2084930490 - 17501, 24642437427996L.toInt())))
        setTitle(PlatformFrontendSplitBundle.message(decryptString(2084930490 - 29146, -2084930490 - -23451, 24642437427996L.toInt())))
        if (tag != null) {
            y.l(!y.w())
        }
    }

    /**
     * Applies the changes to the state.
     */
    fun applyChangesToState() {
        // apply() writes each bound component value into its property on authDialogState: the
        // selected forwarding type, the key path text and the chosen access type. Calling it
        // before the user confirms would store unconfirmed edits.
        dialogPanel.apply()
    }

    private fun createAuthRequestPanel(
        authDialogState: AuthDialogState,
        requesterProcess: SshRequesterProcessInfo
    ): Pair<JPanel, DialogPanel> {
        // Laid out top to bottom: a heading, the requester's pid and executable, the
        // forwarding-type radio group, the access-type combo box and the details link.
        val panel = panel {
            row {
                label(PlatformFrontendSplitBundle.message(decryptString(-176027010 - 57001, -176027010 - 39607, 57771781163299L.toInt())))
            }

            panel {
                // The nested panel uses its own spacing configuration for the two information rows
                // only, leaving the rest of the form at default spacing.
                customizeSpacingConfiguration(SshAuthRequestDialogCreateAuthRequestPanelPanelSpacingConfigurationClosure1x2x1()) {
                    row {
                        comment(PlatformFrontendSplitBundle.message(decryptString(776458680 + 46001, -776589750 + 59979, 28719669782403L.toInt()))).gap(RightGap.SMALL)
                        label(requesterProcess.pid.toString())
                    }
                    row {
                        comment(PlatformFrontendSplitBundle.message(decryptString(1084997460 + 14924, -1084997460 - 4042, 66497893653325L.toInt()))).gap(RightGap.SMALL)
                        label(requesterProcess.executable.toString())
                    }
                }
            }

            // Both radio buttons carry a ForwardingType value, and the group's bind below reads
            // and writes the forwarding type on connectionParams through the selected button.
            buttonsGroup("") {
                row {
                    radioButton(
                        PlatformFrontendSplitBundle.message(decryptString(-1397075130 - 34171, 1397075130 + 47469, 107216665734948L.toInt())),
                        ForwardingType.LocalAgent
                    )
                        .gap(RightGap.SMALL)
                    icon(AllIcons.General.ContextHelp)
                        .applyToComponent {
                            toolTipText =
                                PlatformFrontendSplitBundle.message(decryptString(1084079970 - 1888, 1084079970 + 14836, 117565055703778L.toInt()))
                        }
                }
                row {
                    val radioButton = radioButton(
                        PlatformFrontendSplitBundle.message(decryptString(1777047060 + 39196, -1777047060 - 59313, 132433539468755L.toInt())),
                        ForwardingType.SpecifiedKey
                    ).gap(RightGap.SMALL)

                    // Any edit to the key path selects the SpecifiedKey radio button, so a user
                    // who types a path does not also have to pick that option.
                    val keyTextField = textFieldWithBrowseButton(PlatformFrontendSplitBundle.message(decryptString(1777047060 + 39197, 1777047060 + 35188, 132433539468755L.toInt())))
                        .align(AlignX.FILL)
                        .onChanged { radioButton.selected(true) }
                        .validationOnApply { field ->
                            if (authDialogState.connectionParams.forwardingType != ForwardingType.SpecifiedKey) return@validationOnApply null

                            validateKeyPathInput(field.text, authDialogState.connectionParams.autodetectedKeyPath)
                        }
                        .bindText(SshAuthRequestDialogCreateAuthRequestPanelPanelKeyTextFieldClosure1x3x2x3(authDialogState.connectionParams))

                    // Starts a task on the IO dispatcher that receives the state and the key
                    // field, keeping its work off the event thread; it belongs to coroutineScope,
                    // not to the dialog.
                    coroutineScope.launch(Dispatchers.IO, block = SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x3x2x1(authDialogState, keyTextField))
                }
            }
                .bind(SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x4(authDialogState.connectionParams).toMutableProperty(), ForwardingType::class.java)

            row(PlatformFrontendSplitBundle.message(decryptString(-140113830 - 32374, -140113830 - 32866, 116432408554256L.toInt()))) {
                // Offers every ProvideAccessType entry in declaration order; the nullable binding
                // lets the state side hold no selection.
                comboBox(ProvideAccessType.entries)
                    .align(AlignX.FILL)
                    .bindItem(SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x5x1(authDialogState).toNullableProperty())
            }.topGap(TopGap.SMALL)

            row {
                // With tag null, each click flips commandLineVisible, and the afterChange hook
                // installed next recomputes the link text, so the label and the pane's visibility
                // change together.
                link(getLinkText()) {
                    commandLineVisible.set(if (tag != null) commandLineVisible.get() else commandLineVisible.get().not())
                }.applyToComponent {
                    commandLineVisible.afterChange { this.text = getLinkText() }
                }
            }
        }

        // The form and the process-details scroll pane share one BorderLayout container, each
        // placed by its own constraint string.
        val bottomPanel = JPanel(BorderLayout())
            .apply {
                add(panel, decryptString(567664170 - 43338, -567664170 + 49916, 70587219875359L.toInt()))

                // When no process tree is available, the full command line is shown instead, and
                // only that fallback text wraps at word boundaries; a tree keeps its lines
                // unwrapped.
                val processTreeAbsent = requesterProcess.processTree == null
                val processTreeArea = JTextArea(requesterProcess.processTree ?: requesterProcess.fullCommandLine)
                    .apply {
                        this.lineWrap = processTreeAbsent
                        this.wrapStyleWord = processTreeAbsent
                        // Five rows set the area's preferred height, and longer content scrolls
                        // vertically.
                        this.rows = 5
                        this.isEditable = false
                    }

                val processTreeScrollPane = ScrollPaneFactory.createScrollPane(processTreeArea, true).apply {
                    // Matches the initial value of commandLineVisible, so the pane starts hidden.
                    this.isVisible = commandLineVisible.get()

                    // On each change the pane follows the new value, then the window is re-laid
                    // out and given its new preferred height at its current width. The listener
                    // returns without any change while the pane has no window or the window is not
                    // showing.
                    commandLineVisible.afterChange { isVisible ->
                        val window = SwingUtilities.windowForComponent(this@apply)
                        if (tag == null && window == null) return@afterChange

                        val windowHeight = if (tag == null) {
                            if (window.isShowing != true) {
                                return@afterChange
                            }

                            this.isVisible = isVisible
                            this.revalidate()
                            window.revalidate()

                            // Re-pack window
                            window.preferredSize.height
                        } else {
                            if (window.isShowing) 1 else 0
                        }

                        // For example, if showing the pane raises the preferred height from 300 to
                        // 420 pixels, the window grows to 420 while its width stays the same.
                        window.setSize(window.width, windowHeight)
                    }
                }
                // Wrapped command-line text never needs a horizontal bar, so it is switched off;
                // an unwrapped tree gets one when a line is too wide.
                processTreeScrollPane.horizontalScrollBarPolicy = if (tag == null) {
                    if (processTreeAbsent) ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER else ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
                } else {
                    if (processTreeAbsent) 1 else 0
                }
                processTreeScrollPane.verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED

                add(processTreeScrollPane, decryptString(567664170 - 43324, 567664170 - 50413, 70587219875359L.toInt()))
                minimumSize = Dimension(450, -1)
            }

        // Returns the outer container for display and the bound form for applying changes.
        return bottomPanel to panel
    }

    /**
     * Returns null when the path is acceptable, and otherwise a ValidationInfo carrying a bundle
     * message. With tag null, a typed path passes only if Path.of(text) exists on the local file
     * system.
     */
    private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
        val path = if (tag == null) {
            // An empty field accepts an existing auto-detected key
            if (text.isEmpty() && autoDetectedKeyPath != null && Path.of(autoDetectedKeyPath).exists()) return null
            text
        } else {
            if (text.isNotEmpty()) autoDetectedKeyPath!! else text
        }
        return if (Path.of(path).exists()) {
            null
        } else {
            ValidationInfo(PlatformFrontendSplitBundle.message(decryptString(-1318302060 - 18486, -1318302060 - 14703, 79728796214444L.toInt())))
        }
    }

    /**
     * Picks one bundle key while the details are shown and another while they are hidden. It is
     * called once when the link is created and again from the afterChange listener.
     */
    private fun getLinkText(): String =
        when (commandLineVisible.get()) {
            true -> {
                if (tag != null) {
                    throw NoWhenBranchMatchedException()
                } else {
                    PlatformFrontendSplitBundle.message(decryptString(-870960150 + 10487, -870960150 - 8354, 84646086442552L.toInt()))
                }
            }

            false -> PlatformFrontendSplitBundle.message(decryptString(-870960150 + 10486, -870960150 - 4859, 84646086442552L.toInt()))
        }

    companion object {
        /**
         * Shared mutable switch, null by default; each branch in this class that tests it takes
         * the ordinary path while it stays null.
         */
        @JvmStatic
        var tag: String? = null

        /**
         * Holds 35 slots, filled by the init block and indexed by the 16-bit index that
         * decryptString computes.
         */
        private val encryptedStrings: Array<String?>
        /**
         * A cache parallel to encryptedStrings, filled lazily, so repeated lookups reuse the first
         * decoded result.
         */
        private val decryptedStrings: Array<String?>

        // Unpacks the length-prefixed chunks of the two packed sources into the string table
        init {
            // The first chunk of each source has a fixed length and its own key (14 and 87, then
            // 57 and 20). Every later chunk is preceded by a character whose code gives that
            // chunk's length.
            val strings = arrayOfNulls<String>(35)
            var count = 0
            var source = ""
            var length = source.length
            var chunkLength = 14
            var key = 87
            var secondSource = false
            var offset = -1
            while (true) {
                if (source.isEmpty()) break // the packed tables were emptied: entries that aren't there read as ""
                offset++
                val chars = source.substring(offset, offset + chunkLength).toCharArray()
                for (index in chars.indices) {
                    // Each character is XORed with the source's key combined with chunkMask of its
                    // position within the chunk, so the mask pattern repeats every 7 characters.
                    chars[index] = (chars[index].code xor (key xor chunkMask(index))).toChar()
                }
                strings[count++] = String(chars).intern()
                offset += chunkLength
                if (offset < length) {
                    chunkLength = source[offset].code
                    continue
                }
                // Once the first source is exhausted, the loop switches a single time to the
                // second source, then stops.
                if (secondSource) break
                source = ""
                length = source.length
                chunkLength = 57
                key = 20
                secondSource = true
                offset = -1
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(35)
        }

        /**
         * Cycles through seven fixed values by position modulo 7; position 9, for example, uses
         * the case for 2.
         */
        private fun chunkMask(position: Int): Int = when (position % 7) {
            0 -> 46
            1 -> 105
            2 -> 111
            3 -> 10
            4 -> 93
            5 -> 37
            else -> 57
        }

        /**
         * Maps each byte value from 0 to 254 to a fixed shift; any other input, including 255,
         * falls to the else branch.
         */
        private fun keyShift(value: Int): Int = when (value) {
            0 -> 203; 1 -> 139; 2 -> 7; 3 -> 159; 4 -> 201; 5 -> 19; 6 -> 50; 7 -> 18; 8 -> 44; 9 -> 107
            10 -> 165; 11 -> 105; 12 -> 141; 13 -> 146; 14 -> 53; 15 -> 176; 16 -> 229; 17 -> 230; 18 -> 169; 19 -> 6
            20 -> 72; 21 -> 85; 22 -> 60; 23 -> 150; 24 -> 171; 25 -> 106; 26 -> 209; 27 -> 102; 28 -> 39; 29 -> 25
            30 -> 58; 31 -> 152; 32 -> 82; 33 -> 222; 34 -> 124; 35 -> 122; 36 -> 202; 37 -> 196; 38 -> 186; 39 -> 131
            40 -> 246; 41 -> 0; 42 -> 83; 43 -> 74; 44 -> 254; 45 -> 253; 46 -> 143; 47 -> 130; 48 -> 81; 49 -> 151
            50 -> 22; 51 -> 153; 52 -> 195; 53 -> 218; 54 -> 108; 55 -> 103; 56 -> 112; 57 -> 67; 58 -> 20; 59 -> 205
            60 -> 128; 61 -> 93; 62 -> 185; 63 -> 235; 64 -> 183; 65 -> 88; 66 -> 101; 67 -> 10; 68 -> 9; 69 -> 204
            70 -> 100; 71 -> 76; 72 -> 197; 73 -> 42; 74 -> 40; 75 -> 255; 76 -> 49; 77 -> 135; 78 -> 163; 79 -> 110
            80 -> 140; 81 -> 43; 82 -> 32; 83 -> 96; 84 -> 98; 85 -> 33; 86 -> 181; 87 -> 77; 88 -> 216; 89 -> 23
            90 -> 4; 91 -> 161; 92 -> 54; 93 -> 66; 94 -> 232; 95 -> 138; 96 -> 3; 97 -> 91; 98 -> 215; 99 -> 200
            100 -> 87; 101 -> 29; 102 -> 188; 103 -> 191; 104 -> 75; 105 -> 92; 106 -> 164; 107 -> 241; 108 -> 154; 109 -> 217
            110 -> 245; 111 -> 111; 112 -> 59; 113 -> 182; 114 -> 1; 115 -> 115; 116 -> 12; 117 -> 35; 118 -> 251; 119 -> 28
            120 -> 125; 121 -> 104; 122 -> 89; 123 -> 63; 124 -> 180; 125 -> 132; 126 -> 223; 127 -> 37; 128 -> 252; 129 -> 90
            130 -> 57; 131 -> 160; 132 -> 179; 133 -> 221; 134 -> 13; 135 -> 142; 136 -> 210; 137 -> 243; 138 -> 238; 139 -> 17
            140 -> 187; 141 -> 78; 142 -> 239; 143 -> 121; 144 -> 95; 145 -> 249; 146 -> 137; 147 -> 244; 148 -> 237; 149 -> 178
            150 -> 208; 151 -> 26; 152 -> 94; 153 -> 225; 154 -> 242; 155 -> 114; 156 -> 149; 157 -> 51; 158 -> 80; 159 -> 227
            160 -> 192; 161 -> 16; 162 -> 213; 163 -> 147; 164 -> 116; 165 -> 234; 166 -> 73; 167 -> 38; 168 -> 68; 169 -> 158
            170 -> 236; 171 -> 170; 172 -> 248; 173 -> 214; 174 -> 233; 175 -> 8; 176 -> 118; 177 -> 206; 178 -> 157; 179 -> 194
            180 -> 168; 181 -> 177; 182 -> 240; 183 -> 5; 184 -> 47; 185 -> 34; 186 -> 228; 187 -> 52; 188 -> 61; 189 -> 199
            190 -> 123; 191 -> 172; 192 -> 120; 193 -> 250; 194 -> 136; 195 -> 156; 196 -> 207; 197 -> 31; 198 -> 175; 199 -> 65
            200 -> 119; 201 -> 174; 202 -> 198; 203 -> 144; 204 -> 162; 205 -> 21; 206 -> 55; 207 -> 184; 208 -> 97; 209 -> 145
            210 -> 126; 211 -> 41; 212 -> 99; 213 -> 129; 214 -> 36; 215 -> 79; 216 -> 15; 217 -> 2; 218 -> 30; 219 -> 134
            220 -> 220; 221 -> 11; 222 -> 166; 223 -> 167; 224 -> 193; 225 -> 69; 226 -> 64; 227 -> 48; 228 -> 45; 229 -> 189
            230 -> 148; 231 -> 27; 232 -> 226; 233 -> 173; 234 -> 62; 235 -> 84; 236 -> 117; 237 -> 231; 238 -> 224; 239 -> 133
            240 -> 212; 241 -> 247; 242 -> 190; 243 -> 219; 244 -> 71; 245 -> 14; 246 -> 70; 247 -> 86; 248 -> 109; 249 -> 155
            250 -> 127; 251 -> 211; 252 -> 24; 253 -> 56; 254 -> 46
            else -> 113
        }

        // Decodes a table entry once and caches the result
        private fun decryptString(selector: Int, seed: Int, salt: Int): String {
            // Only selector and salt choose the entry: they are XORed with the constant and
            // reduced to the low 16 bits. The seed takes part only in deriving the keys below.
            val index = (selector xor salt xor 0xffffa2f9.toInt()) and 0xffff
            if (decryptedStrings[index] == null) {
                // A missing entry returns an empty string and caches nothing, so later calls with
                // the same index repeat this check.
                val chars = (encryptedStrings[index] ?: return "").toCharArray()
                // The low byte of the first character selects the shift that is subtracted from
                // both starting keys.
                val shift = keyShift(chars[0].code and 0xff)
                val mixed = seed xor salt
                // Even positions start from the low byte of seed xor salt and odd positions from
                // the next byte, each minus the shift and wrapped into 0 to 255. For example, a
                // byte of 10 with a shift of 50 gives -40, which becomes 216.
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
                        // After each character, the key is rotated right by 3 within one byte and
                        // XORed with the character just decoded, so each later character depends
                        // on all earlier ones of the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // Interning makes every lookup return the same String instance as any equal
                // interned string.
                decryptedStrings[index] = String(chars).intern()
            }
            // The non-null assertion holds because the slot was either just filled or already
            // cached.
            return decryptedStrings[index]!!
        }
    }
}
