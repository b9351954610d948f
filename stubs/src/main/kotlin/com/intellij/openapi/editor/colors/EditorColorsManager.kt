// Stand-in for the IDE platform's colour scheme manager: the scheme that the editors use, an application service.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.markup.TextAttributes
import java.util.concurrent.ConcurrentHashMap

@Service
class EditorColorsManager {
  val globalScheme: EditorColorsScheme = DefaultScheme()

  /** A scheme holding the attributes set in it. */
  private class DefaultScheme : EditorColorsScheme {
    private val attributes = ConcurrentHashMap<TextAttributesKey, TextAttributes>()

    override val name: String get() = "Default"

    override val fontPreferences: FontPreferences = FontPreferences()

    override fun getAttributes(key: TextAttributesKey): TextAttributes? = attributes[key]

    override fun setAttributes(key: TextAttributesKey, attributes: TextAttributes) {
      this.attributes[key] = attributes
    }
  }

  companion object {
    @JvmField
    val TOPIC: com.intellij.util.messages.Topic<EditorColorsListener> = com.intellij.util.messages.Topic(EditorColorsListener::class.java)

    @JvmStatic
    fun getInstance(): EditorColorsManager = ApplicationManager.getApplication().getService(EditorColorsManager::class.java)
  }
}
