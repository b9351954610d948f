// Stand-in for the IDE platform's presentation of an action: whether it is enabled and visible, and its text.
package com.intellij.openapi.actionSystem

class Presentation {
  var isEnabled: Boolean = true
  var isVisible: Boolean = true
  var text: String? = null

  fun setEnabledAndVisible(enabled: Boolean) {
    isEnabled = enabled
    isVisible = enabled
  }
}
