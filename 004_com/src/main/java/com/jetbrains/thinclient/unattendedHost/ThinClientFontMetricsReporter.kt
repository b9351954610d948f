/*
 * Measures how this machine renders fonts at each monitor scale and publishes the resulting
 * character-advance tables on a RemoteControlSession. initialize collects monitor scales into a
 * reactive property. A change of scales, look-and-feel, editor color scheme or either of two
 * registry values rebuilds the full RemoteTextRenderingProperties through
 * getTextRenderingProperties and records the sent keys in sentMetricsKeys. When drawing reports
 * mis-sized text, onMisSizedTextRendering turns the Graphics2D state into a FontMetricsKey and
 * queues it in a batch. A later Swing task passes the batch to sendMetricsIfNotYet, which measures
 * only keys not yet published and fires them as additionalFontMetrics. Font names, registry keys
 * and log text come from stored strings that the companion object's decrypt returns.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.messages.MessageBusConnection
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener

import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform

import javax.swing.SwingUtilities
import javax.swing.UIManager

import kotlin.math.roundToInt

import sun.java2d.SunGraphicsEnvironment

/**
 * Both key sets are plain mutable sets with no locking, shared between the full update in
 * initialize and the incremental path started by onMisSizedTextRendering.
 */
class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
    /**
     * Supplies getMetrics and codePointWidth, which captureMetrics uses for every measurement.
     */
    private val fontMetricsAccessor = JBR.getFontMetricsAccessor()
    /**
     * Used only to list screen devices in updateMonitorScales.
     */
    private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
    /**
     * Starts empty, and getTextRenderingProperties loops over these scales. Until
     * updateMonitorScales runs, a full update therefore yields no FontMetrics at all.
     */
    private val monitorScales = Property<List<Double>>(emptyList())

    /**
     * Keys whose metrics the session already has. Each full update replaces the contents, and
     * sendMetricsIfNotYet adds to them.
     */
    private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()
    /**
     * The pending batch from onMisSizedTextRendering. When it is empty, no flush task is queued.
     */
    private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

    /**
     * Takes the horizontal scale of each device's default transform, then removes duplicates and
     * sorts. For example, devices at 2.0, 1.0 and 1.0 give [1.0, 2.0]. The assignment notifies the
     * advise registered in initialize.
     */
    private fun updateMonitorScales() {
        val descriptors = graphicsEnvironment.screenDevices
        val scales = ArrayList<Double>(descriptors.size)
        for (descriptor in descriptors) {
            scales.add(descriptor.defaultConfiguration.defaultTransform.scaleX)
        }
        monitorScales.value = scales.distinct().sorted()
    }

    /**
     * Worked numbers: a base of 13 gives 14.3, which rounds to 14. A base of 12 gives 13.2, which
     * rounds to 13.
     */
    private fun aiPanelDefaultFontSize(baseUiFontSize: Float): Float {
        // The AI panel uses a font 10% larger than the base UI font
        return (baseUiFontSize * 1.1f).roundToInt().toFloat()
    }

    /**
     * Returns font size/style variants which can be potentially used with the currently configured [baseUiFontSize].
     */
    private fun typicallyUsedFontVariants(
        baseUiFontSize: Float,
    ): List<Pair<Float, Int>> = listOf(
        aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN,
        baseUiFontSize to Font.BOLD,
        baseUiFontSize to Font.PLAIN,
        (baseUiFontSize - 1) to Font.PLAIN,
        (baseUiFontSize - 2) to Font.PLAIN,
        (baseUiFontSize - 4) to Font.PLAIN,
    )

    /**
     * Builds a FontRenderContext from the scale transform and both hints, then records the advance
     * of each code point from 0x00 to 0x7F (128 floats, indexed by code point). It also records
     * one CJK width and one Korean width. The key stores the same hints in their converted form
     * and the transform's scaleX, so a later lookup must produce equal values to match.
     */
    private fun captureMetrics(
        fontType: FontType,
        font: Font,
        fontStyle: Int,
        fontSize: Float,
        transform: AffineTransform,
        antialiasingHint: Any,
        fractionalMetricsHint: Any,
    ): FontMetrics {
        val frc = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
        val fontMetrics = fontMetricsAccessor.getMetrics(font, frc)
        val charAdvances = (0x0000..0x007F).map {
            fontMetricsAccessor.codePointWidth(fontMetrics, it)
        }.toFloatArray()
        // Only Editor fonts are swapped for the fallback-aware font, and only for the two
        // wide-character widths. The ASCII table always uses the font as passed in.
        val actualFont = when (fontType) {
            FontType.Editor -> UIUtil.getFontWithFallback(font)
            else -> font
        }
        val fontMetricsForActualFont = fontMetricsAccessor.getMetrics(actualFont, frc)
        val cjkCharWidth = fontMetricsAccessor.codePointWidth(fontMetricsForActualFont, 0x4E00) // "一"
        val koreanCharWidth = fontMetricsAccessor.codePointWidth(fontMetricsForActualFont, 0xAC00) // "가"
        return FontMetrics(
            FontMetricsKey(
                fontType = fontType,
                antiAliasing = antialiasingHint.textAntiAliasingHintToLx(),
                fractionalMetrics = fractionalMetricsHint.fractionalMetricsEnabled(),
                style = fontStyle,
                fontSize = fontSize,
                monitorScale = transform.scaleX.toFloat(),
            ),
            CharacterAdvances(
                charAdvances,
                cjkCharWidth,
                koreanCharWidth
            )
        )
    }

    /**
     * Reads the UI and editor hint pairs and logs them. It then measures three font groups (UI,
     * editor, monospaced), each only when the configured font name matches a stored string;
     * otherwise that group is an empty list and a log line. The result bundles all four hints with
     * every captured FontMetrics.
     */
    private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
        // toInt keeps only the low 32 bits of the literal. The result is the key argument for
        // every decrypt call in this method.
        val stringKey = 71438612062926L.toInt()
        // Called with false here and with true below. The two results become the default and
        // editor anti-aliasing hints.
        val defaultTextAntiAliasingHint = AntialiasingType.getKeyForCurrentScope(false)
        val defaultTextFractionalMetricsHint = AppUIUtil.getAdjustedFractionalMetricsValue()
        val editorTextAntiAliasingHint = AntialiasingType.getKeyForCurrentScope(true)
        val editorTextFractionalMetricsHint = UISettings.editorFractionalMetricsHint

        // One snapshot of the scales serves the whole computation, so every group is measured at
        // the same scale list.
        val currentScales = monitorScales.value

        // The !! throws if no anti-aliasing hint is available for the scope.
        val textAntiAliasing = defaultTextAntiAliasingHint!!.textAntiAliasingHintToLx()
        val textFractionalMetrics = defaultTextFractionalMetricsHint.fractionalMetricsEnabled()
        val editorTextAntiAliasing = editorTextAntiAliasingHint!!.textAntiAliasingHintToLx()
        val editorTextFractionalMetrics = editorTextFractionalMetricsHint.fractionalMetricsEnabled()

        logger.info(
            decrypt(-420996840 - 13941, -420996840 - 33510, stringKey) + textAntiAliasing +
                decrypt(-420996840 - 13940, 420996840 + 28882, stringKey) + textFractionalMetrics +
                decrypt(-420996840 - 13939, 420996840 + 14613, stringKey) + editorTextAntiAliasing +
                decrypt(-420996840 - 13938, 420996840 + 10220, stringKey) + editorTextFractionalMetrics +
                decrypt(-420996840 - 13937, 420996840 + 28562, stringKey) + currentScales
        )

        // Measures the font at every monitor scale; where the UI and editor hints differ,
        // additional variants with the other hints are measured as well.
        fun captureMetrics(
            fontType: FontType,
            font: Font,
            fontStyle: Int,
            fontSize: Float,
        ): List<FontMetrics> {
            // Per scale, the first entry always uses the hints of the font's own scope: editor
            // hints for Editor, default hints for UI and Monospaced.
            val results = mutableListOf<FontMetrics>()
            // With scales [1.0, 2.0], each call yields at least two entries, one per scale.
            for (scale in currentScales) {
                val transform = AffineTransform.getScaleInstance(scale, scale)
                val antialiasingHint =
                    if (fontType == FontType.Editor) editorTextAntiAliasingHint else defaultTextAntiAliasingHint
                val fractionalMetricsHint =
                    if (fontType == FontType.Editor) editorTextFractionalMetricsHint else defaultTextFractionalMetricsHint
                results.add(
                    this.captureMetrics(
                        fontType,
                        font,
                        fontStyle,
                        fontSize,
                        transform,
                        antialiasingHint!!,
                        fractionalMetricsHint
                    )
                )
                // Adds a second variant when a UI font meets differing fractional-metrics hints,
                // or when an Editor font meets a differing hint of either kind. Monospaced never
                // gets one. In both cases the variant uses the default anti-aliasing hint.
                if ((fontType != FontType.Monospaced && editorTextFractionalMetricsHint != defaultTextFractionalMetricsHint) ||
                    (fontType == FontType.Editor && editorTextAntiAliasingHint != defaultTextAntiAliasingHint)
                ) {
                    // For Editor this makes the extra entry fully default (default anti-aliasing,
                    // default fractional metrics). For UI it pairs default anti-aliasing with the
                    // editor fractional-metrics hint.
                    val otherFractionalMetricsHint =
                        if (fontType == FontType.Editor) defaultTextFractionalMetricsHint else editorTextFractionalMetricsHint
                    results.add(
                        this.captureMetrics(
                            fontType,
                            font,
                            fontStyle,
                            fontSize,
                            transform,
                            defaultTextAntiAliasingHint!!,
                            otherFractionalMetricsHint
                        )
                    )
                }
                // Runs only for Editor when both hints differ, adding default anti-aliasing with
                // editor fractional metrics. Editor fonts then get three entries per scale:
                // editor/editor, default/default and default/editor.
                if (fontType == FontType.Editor &&
                    editorTextAntiAliasingHint != defaultTextAntiAliasingHint &&
                    editorTextFractionalMetricsHint != defaultTextFractionalMetricsHint
                ) {
                    results.add(
                        this.captureMetrics(
                            fontType,
                            font,
                            fontStyle,
                            fontSize,
                            transform,
                            defaultTextAntiAliasingHint!!,
                            editorTextFractionalMetricsHint
                        )
                    )
                }
            }
            return results
        }

        val defaultUiFont = UIManager.getFont(decrypt(-420996840 - 13936, -420996840 - 28628, stringKey))

        // UI variants are measured only when the default UI font's name equals a stored name.
        val uiFontMetrics = if (defaultUiFont.name == decrypt(-420996840 - 13935, -420996840 - 29834, stringKey)) {
            // Six size/style variants per scale, plus extras. A 13pt base gives 14 plain, 13 bold,
            // 13 plain, 12, 11 and 9 plain. The log line reports the distinct sizes actually
            // captured.
            typicallyUsedFontVariants(defaultUiFont.size2D).flatMap { (size, style) ->
                val font = defaultUiFont.deriveFont(style, size)
                captureMetrics(FontType.UI, font, style, size)
            }.also {
                logger.info(
                    decrypt(-420996840 - 13934, -420996840 - 19351, stringKey) + defaultUiFont.name +
                        decrypt(-420996840 - 13933, -420996840 - 26700, stringKey) +
                        it.map { metrics -> metrics.key.fontSize }.distinct()
                )
            }
        } else {
            logger.info(decrypt(-420996840 - 13932, 420996840 + 22183, stringKey))
            emptyList()
        }

        // Editor metrics follow the global color scheme's font preferences, not any per-editor
        // override.
        val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
        val defaultEditorFontFamily = fontPreferences.fontFamily

        // Editor metrics are measured only when the configured family equals a stored name.
        val editorFontMetrics = if (defaultEditorFontFamily == decrypt(-420996840 - 13929, -420996840 - 17713, stringKey)) {
            // toSet removes duplicates and keeps the first-seen order. For example, editor 13, UI
            // 13 and AI panel 14 give {13, 14}.
            val fontSizes = listOf(
                fontPreferences.getSize2D(defaultEditorFontFamily),
                defaultUiFont.size2D,
                aiPanelDefaultFontSize(defaultUiFont.size2D),
            ).toSet()
            val regularSubFamily = fontPreferences.regularSubFamily
            val boldSubFamily = fontPreferences.boldSubFamily
            // Every size is measured in four styles. Two sizes at two scales with matching hints
            // therefore give 2 × 4 × 2 = 16 entries.
            fontSizes.flatMap { size ->
                // Styles 0..3: plain, bold, italic, bold italic
                (0..3).flatMap { style ->
                    val font = FontFamilyService.getFont(
                        defaultEditorFontFamily,
                        regularSubFamily,
                        boldSubFamily,
                        style,
                        size
                    )
                    captureMetrics(FontType.Editor, font, style, size)
                }
            }.also {
                logger.info(
                    decrypt(-420996840 - 13927, -420996840 - 37720, stringKey) + defaultEditorFontFamily +
                        decrypt(-420996840 - 13926, -420996840 - 32954, stringKey) + fontSizes
                )
            }
        } else {
            logger.info(decrypt(-420996840 - 13925, -420996840 - 17160, stringKey))
            emptyList()
        }

        // The monospaced group is measured only in plain style at its own size, with no extra
        // variants.
        val defaultMonospaceFont = UIManager.getFont(decrypt(-420996840 - 13924, 420996840 + 16567, stringKey))
        val defaultMonospaceFontSize = defaultMonospaceFont.size2D
        val monospaceFontMetrics = if (defaultMonospaceFont.name == decrypt(-420996840 - 13923, 420996840 + 15254, stringKey)) {
            captureMetrics(
                FontType.Monospaced,
                defaultMonospaceFont,
                Font.PLAIN,
                defaultMonospaceFontSize,
            ).also {
                logger.info(decrypt(-420996840 - 13922, 420996840 + 16905, stringKey) + defaultMonospaceFontSize)
            }
        } else {
            logger.info(decrypt(-420996840 - 13921, -420996840 - 29679, stringKey))
            emptyList()
        }

        // The list order is UI, then editor, then monospaced. updateFontMetrics takes the keys for
        // sentMetricsKeys from this list.
        return RemoteTextRenderingProperties(
            textAntiAliasing,
            textFractionalMetrics,
            editorTextAntiAliasing,
            editorTextFractionalMetrics,
            uiFontMetrics + editorFontMetrics + monospaceFontMetrics,
        )
    }

    /**
     * Connects this reporter to a session. Display changes refresh the scales, and scale changes,
     * look-and-feel and color-scheme events, and two registry values each trigger a full metrics
     * update.
     */
    override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
        val stringKey = 8914423795206L.toInt()
        // The message-bus connection and both registry listeners are tied to this nested
        // disposable, so they end with the lifetime.
        val sessionLifetimeDefinition = lifetime.createNestedDisposable()

        // Display changes recompute the scales on the Swing event thread. This refresh reaches
        // updateFontMetrics only through monitorScales.
        addDisplayChangeListener(lifetime) {
            UIUtil.invokeLaterIfNeeded {
                updateMonitorScales()
            }
        }
        // Fills the scales at once so the first full update has monitors to measure.
        updateMonitorScales()

        // Does nothing unless a registry flag is on; a missing key counts as false. Otherwise it
        // publishes the full properties and makes sentMetricsKeys match exactly what was just
        // sent.
        fun updateFontMetrics() {
            if (!Registry.`is`(decrypt(1517397390 + 7290, 1517397390 + 9621, 135831118299724L.toInt()), false)) return
            val currentTextRenderingProperties = getTextRenderingProperties()
            session.textRenderingProperties.set(currentTextRenderingProperties)
            // Clearing first drops keys from an earlier configuration, so they can be measured
            // again if a mis-size report asks for them.
            sentMetricsKeys.clear()
            sentMetricsKeys.addAll(currentTextRenderingProperties.fontMetrics.map { it.key })
        }

        // Every new scale list causes a full rebuild and resend.
        monitorScales.advise(lifetime) { updateFontMetrics() }

        val connection: MessageBusConnection = ApplicationManager.getApplication().messageBus.connect(sessionLifetimeDefinition)
        connection.subscribe(LafManagerListener.TOPIC, LafManagerListener { updateFontMetrics() })
        connection.subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics() })

        // Registry changes may arrive off the event thread, so the update is moved onto it.
        Registry.get(decrypt(1928301840 + 16740, -1928301840 - 26626, stringKey))
            .addListener(object: RegistryValueListener {
                override fun afterValueChanged(value: RegistryValue) {
                    AppUIUtil.invokeOnEdt {
                        updateFontMetrics()
                    }
                }
            }, sessionLifetimeDefinition)

        Registry.get(decrypt(1928301840 + 16741, 1928301840 + 25090, stringKey))
            .addListener(object: RegistryValueListener {
                override fun afterValueChanged(value: RegistryValue) {
                    AppUIUtil.invokeOnEdt {
                        updateFontMetrics()
                    }
                }
            }, sessionLifetimeDefinition)
    }

    /**
     * Runs only when a registry flag is on. The font family is mapped to a FontType by comparison
     * with stored names, and families that match none of them are ignored. The rest of the key
     * comes from the Graphics2D: style, size, device scale and both rendering hints.
     */
    override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
        val stringKey = 82262958430179L.toInt()
        if (!Registry.`is`(decrypt(-1449765270 - 32472, 1449765270 + 29555, stringKey), false)) return

        val font = g.font
        val fontType = when (font.family) {
            decrypt(-1449765270 - 32445, 1449765270 + 32688, stringKey) -> FontType.UI
            decrypt(-1449765270 - 32446, -1449765270 - 41443, stringKey) -> FontType.Monospaced
            decrypt(-1449765270 - 32443, 1449765270 + 51969, stringKey) -> FontType.Editor
            else -> {
                // Unknown font type.
                return
            }
        }
        val fontStyle = font.style
        val fontSize = font.size2D
        // Uses the device's default scale, the same source as updateMonitorScales, so keys line up
        // with the full update.
        val monitorScale = g.deviceConfiguration.defaultTransform.scaleX.toFloat()
        val textAntiAliasing = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING).textAntiAliasingHintToLx()
        val fractionalMetrics = g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS).fractionalMetricsEnabled()
        // Built with the same fields as captureMetrics. Floats compare exactly in set lookups, so
        // a size or scale that differs slightly creates a new key.
        val key = FontMetricsKey(
            fontType = fontType,
            style = fontStyle,
            fontSize = fontSize,
            monitorScale = monitorScale,
            antiAliasing = textAntiAliasing,
            fractionalMetrics = fractionalMetrics
        )
        // True exactly when no batch is pending before this add. If several distinct keys arrive
        // before the flush, one task sends them all; a repeated key leaves the set unchanged.
        val wasScheduled = scheduledMetricsKeys.isEmpty()
        val added = scheduledMetricsKeys.add(key)
        if (added) {
            // Only the first key of a batch schedules the send; later keys join the pending batch.
            if (wasScheduled) {
                // The task receives the live set itself, so keys added before it runs are
                // included.
                SwingUtilities.invokeLater {
                    sendMetricsIfNotYet(session, scheduledMetricsKeys)
                    // Clearing after sending makes the next report start a new batch and queue a
                    // new task.
                    scheduledMetricsKeys.clear()
                }
            }
        }
    }

    /**
     * Measures each key not already in sentMetricsKeys and fires one additionalFontMetrics event
     * with all the new results.
     */
    private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
        val stringKey = 110873431858521L.toInt()
        val results = mutableListOf<FontMetrics>()
        for (key in keys) {
            // add returns false for a key already sent, which skips it. A new key is recorded
            // before it is measured.
            val wasNotMeasured = sentMetricsKeys.add(key)
            if (!wasNotMeasured) {
                logger.debug {
                    decrypt(1148959620 - 56933, 1148828550 + 57583, stringKey) + key +
                        decrypt(1148959620 - 56934, 1148828550 + 52085, stringKey)
                }
                continue
            }
            // Rebuilds the font from the key's type, style and size, so the measurement reproduces
            // what the mis-sized draw used.
            val font = when (key.fontType) {
                FontType.UI -> UIManager.getFont(decrypt(1148959620 - 56946, -1148828550 - 61540, stringKey))
                    .deriveFont(key.style, key.fontSize)
                // Uses a stored family name with the current scheme's regular and bold
                // sub-families.
                FontType.Editor -> {
                    val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
                    FontFamilyService.getFont(
                        decrypt(1148959620 - 56943, -1148828550 - 50765, stringKey),
                        fontPreferences.regularSubFamily,
                        fontPreferences.boldSubFamily,
                        key.style,
                        key.fontSize
                    )
                }
                FontType.Monospaced -> UIManager.getFont(decrypt(1148959620 - 56947, 1148828550 + 62590, stringKey))
                    .deriveFont(key.style, key.fontSize)
            }
            // The key's Float scale is widened back to Double for a uniform scale transform.
            val scale = key.monitorScale.toDouble()
            val transform = AffineTransform.getScaleInstance(scale, scale)
            // Converts the key's stored values back to AWT hint objects for the FontRenderContext.
            val antialiasingHint = key.antiAliasing.toAwtHint()
            val fractionalMetricsHint = key.fractionalMetrics.fractionalMetricsAwtHint()
            val metrics = captureMetrics(key.fontType, font, key.style, key.fontSize, transform, antialiasingHint, fractionalMetricsHint)
            logger.info(decrypt(1148959620 - 56948, 1148959620 - 52852, stringKey) + key)
            results.add(metrics)
        }
        // Nothing is fired when every key had already been sent.
        if (results.isNotEmpty()) {
            session.additionalFontMetrics.fire(results)
        }
    }

    /**
     * Holds the string table behind decrypt: packed blobs are split into 45 slots at class init,
     * and each slot is decoded and cached on first use.
     */
    companion object {
        /**
         * The seven masks apply in turn by character position within each chunk, which restarts at
         * position 0.
         */
        private val CHUNK_KEY = intArrayOf(13, 39, 86, 53, 37, 52, 45)

        /**
         * decrypt indexes this table with the low byte of a stored string's first character. The
         * value it gets is subtracted from both key bytes.
         */
        private val SUBSTITUTION = intArrayOf(
            169, 2, 66, 38, 104, 159, 228, 147, 220, 131,
            98, 58, 136, 77, 47, 167, 105, 129, 205, 22,
            191, 185, 54, 80, 111, 21, 9, 234, 239, 126,
            25, 122, 181, 33, 198, 112, 5, 124, 41, 106,
            231, 99, 61, 49, 52, 92, 192, 175, 208, 236,
            71, 62, 180, 226, 222, 188, 157, 144, 26, 42,
            215, 202, 199, 20, 221, 172, 28, 177, 130, 36,
            39, 182, 55, 75, 73, 170, 155, 18, 210, 53,
            34, 69, 108, 230, 19, 140, 67, 195, 107, 118,
            103, 46, 70, 148, 114, 88, 213, 13, 249, 242,
            209, 3, 109, 0, 214, 173, 163, 224, 78, 237,
            139, 32, 119, 76, 149, 134, 12, 43, 201, 145,
            14, 127, 151, 240, 11, 146, 68, 179, 171, 152,
            252, 243, 251, 186, 217, 87, 16, 158, 223, 120,
            176, 115, 193, 162, 102, 153, 156, 79, 183, 110,
            207, 83, 248, 86, 200, 17, 166, 95, 116, 196,
            63, 64, 113, 197, 142, 232, 235, 4, 74, 44,
            165, 132, 194, 211, 24, 35, 31, 241, 96, 40,
            10, 154, 37, 253, 125, 189, 8, 128, 190, 150,
            137, 85, 178, 6, 229, 117, 93, 218, 164, 27,
            57, 50, 1, 65, 247, 238, 174, 250, 121, 51,
            138, 184, 225, 7, 48, 216, 29, 143, 204, 133,
            161, 15, 254, 97, 246, 123, 141, 84, 90, 135,
            91, 255, 233, 206, 203, 101, 60, 72, 59, 45,
            219, 23, 81, 56, 100, 245, 227, 187, 30, 160,
            244, 168, 89, 212, 94, 82,
        )

        private val encryptedStrings: Array<String?>
        /**
         * Caches decoded results by slot, so each stored string is decoded at most once.
         */
        private val decryptedStrings = arrayOfNulls<String>(45)

        // Splits a blob of length-prefixed chunks into strings, unmasking each chunk
        private fun unpackStrings(blob: String, firstLength: Int, seed: Int, into: Array<String?>, start: Int): Int {
            if (blob.isEmpty()) return start // the packed table was emptied: entries that aren't there read as ""
            // Format: the first chunk's length is firstLength, and each later chunk is preceded by
            // one character whose code is that chunk's length. For example, "ab", then a character
            // with code 3, then "cde" yields two strings and returns start + 2.
            var count = start
            var pos = 0
            var length = firstLength
            while (true) {
                // A length running past the blob's end makes substring throw.
                val chars = blob.substring(pos, pos + length).toCharArray()
                for (j in chars.indices) {
                    // Each character is XORed with the seed combined with the cyclic mask for its
                    // position.
                    chars[j] = (chars[j].code xor (seed xor CHUNK_KEY[j % 7])).toChar()
                }
                into[count++] = String(chars).intern()
                pos += length
                // Stops when the position reaches the end of the blob. The return value is the
                // next free slot.
                if (pos >= blob.length) break
                length = blob[pos].code
                pos++
            }
            return count
        }

        init {
            // Both blobs fill one table: the second call continues at the index where the first
            // stopped, with its own length and seed.
            val strings = arrayOfNulls<String>(45)
            val count = unpackStrings("", 'F'.code, 4, strings, 0)
            unpackStrings("", 2, 119, strings, count)
            encryptedStrings = strings
        }

        // Decrypts a stored string on first use and caches the result
        private fun decrypt(index: Int, seed: Int, key: Int): String {
            // Keeps the low 16 bits of the mixed value as the slot. It must fall within the 45
            // slots, or the array access throws.
            val slot = (index xor key xor 0xffff806e.toInt()) and 0xffff
            decryptedStrings[slot]?.let { return it }
            // A null slot returns an empty string and leaves nothing in the cache.
            val chars = (encryptedStrings[slot] ?: return "").toCharArray()
            val base = SUBSTITUTION[chars[0].code and 0xff]
            // The low byte of seed xor key starts the even-position stream, and the next byte
            // starts the odd one. Each start has the table base subtracted modulo 256; for
            // example, a low byte of 16 with base 200 gives 16 − 200 + 256 = 72.
            val mixed = seed xor key
            var evenKey = (mixed and 0xff) - base
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - base
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate key streams.
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // Rotates the key right by 3 within eight bits, then mixes in the decoded
                    // character. For example, 72 (01001000) rotates to 9 (00001001) before the
                    // XOR.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            // The result is interned and cached, so later calls with the same slot return it
            // without decoding.
            val result = String(chars).intern()
            decryptedStrings[slot] = result
            return result
        }
    }
}
