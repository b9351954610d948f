package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.codeWithMe.model.LxTextAntiAliasing
import java.awt.RenderingHints

private val textAntiAliasingHints = mapOf(
  RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT to LxTextAntiAliasing.Default,
  RenderingHints.VALUE_TEXT_ANTIALIAS_OFF to LxTextAntiAliasing.Off,
  RenderingHints.VALUE_TEXT_ANTIALIAS_ON to LxTextAntiAliasing.On,
  RenderingHints.VALUE_TEXT_ANTIALIAS_GASP to LxTextAntiAliasing.Gasp,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB to LxTextAntiAliasing.LcdHrgb,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR to LxTextAntiAliasing.LcdHbgr,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB to LxTextAntiAliasing.LcdVrgb,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR to LxTextAntiAliasing.LcdVbgr,
)

/** This text antialiasing hint as the model tells it; any other value is the default. */
fun Any?.textAntiAliasingHintToLx(): LxTextAntiAliasing = textAntiAliasingHints[this] ?: LxTextAntiAliasing.Default

/** The text antialiasing hint that this value of the model stands for. */
fun LxTextAntiAliasing.toAwtHint(): Any = textAntiAliasingHints.entries.first { it.value == this }.key

/** Whether this fractional metrics hint turns them on. */
fun Any?.fractionalMetricsEnabled(): Boolean = this == RenderingHints.VALUE_FRACTIONALMETRICS_ON

/** The fractional metrics hint that turns them on or off. */
fun Boolean.fractionalMetricsAwtHint(): Any =
  if (this) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
