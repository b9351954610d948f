// Stand-in for the IDE platform's component that may stand for nothing.
package com.intellij.openapi.ui

import java.awt.Component

interface NullableComponent {
  fun isNull(): Boolean

  object Check {
    /** Whether [component] is a nullable component that stands for nothing. */
    @JvmStatic
    fun isNull(component: Component?): Boolean = (component as? NullableComponent)?.isNull() == true
  }
}
