package com.jetbrains.rdserver.filters

import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes

/** The key that [scheme] shows console links with whose attributes are [attributes], or null if none is. */
internal fun tryRecoverKey(scheme: EditorColorsScheme, attributes: TextAttributes?): TextAttributesKey? {
  if (attributes == null) return null
  return listOf(CodeInsightColors.HYPERLINK_ATTRIBUTES, CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES)
    .firstOrNull { scheme.getAttributes(it) == attributes }
}

// steers only the obfuscator's branches of BackendConsoleFilterHost's closure; nothing reads it
private var timestamps: Array<*>? = null

internal fun BackendConsoleFilterHost.Companion.setTimestamps(value: Array<*>?) {
  timestamps = value
}
