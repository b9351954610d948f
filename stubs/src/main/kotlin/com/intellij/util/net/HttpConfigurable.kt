// Stand-in for the IDE platform's proxy settings; the stand-in keeps none, so there is nothing to edit.
package com.intellij.util.net

import java.awt.Component

class HttpConfigurable private constructor() {
  companion object {
    /** Whether the user changed the proxy settings in their dialog, shown over [parent]: there are none to change. */
    @JvmStatic
    fun editConfigurable(parent: Component?): Boolean = false
  }
}
