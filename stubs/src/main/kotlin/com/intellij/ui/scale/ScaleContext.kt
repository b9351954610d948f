// Stand-in for the IDE platform's scale context: the stand-in draws at the base scale.
package com.intellij.ui.scale

class ScaleContext private constructor() {
  companion object {
    @JvmStatic
    fun create(): ScaleContext = ScaleContext()
  }
}
