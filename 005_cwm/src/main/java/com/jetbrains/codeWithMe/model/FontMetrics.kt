package com.jetbrains.codeWithMe.model

/** Which of the client's fonts a measure is of. */
enum class FontType { UI, Editor, Monospaced }

/** How text is antialiased, one value per hint of the client's text antialiasing. */
enum class LxTextAntiAliasing { Default, Off, On, Gasp, LcdHrgb, LcdHbgr, LcdVrgb, LcdVbgr }

/** What a measure of a font was taken for: the font, its style and size, the screen's scale and the text hints. */
data class FontMetricsKey(
  val fontType: FontType,
  val antiAliasing: LxTextAntiAliasing,
  val fractionalMetrics: Boolean,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
)

/** The advances of the characters 0–127, and those of a CJK and a Korean character. */
class CharacterAdvances(val asciiAdvances: FloatArray, val cjkCharWidth: Float, val koreanCharWidth: Float)

/** The client's measure of a font, so that the host draws text as wide as the client does. */
class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)

/** How the client draws text: the hints of the UI and of the editor, and its fonts' measures. */
class RemoteTextRenderingProperties(
  val textAntiAliasing: LxTextAntiAliasing,
  val textFractionalMetrics: Boolean,
  val editorTextAntiAliasing: LxTextAntiAliasing,
  val editorTextFractionalMetrics: Boolean,
  val fontMetrics: List<FontMetrics>,
)
