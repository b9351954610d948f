package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterPropertiesModel
import com.jetbrains.rd.ide.model.TextAttributesKeyModel

/** How the host describes to its clients the highlighters that it registers with them. */
object BackendHighlighterRegistrationsHost {
  /** The properties of a highlighter of [key] that sets nothing but its key. */
  fun createDefaultProperties(key: TextAttributesKey): HighlighterPropertiesModel = HighlighterPropertiesModel(key.toModel())
}

/** This key as a client knows it: by its name in the colour scheme. */
fun TextAttributesKey.toModel(): TextAttributesKeyModel = TextAttributesKeyModel(externalName)
