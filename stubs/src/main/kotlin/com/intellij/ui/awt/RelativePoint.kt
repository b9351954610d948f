// Stand-in for the IDE platform's relative points: a point in the coordinates of a component.
package com.intellij.ui.awt

import java.awt.Component
import java.awt.Point

class RelativePoint(val originalComponent: Component, val originalPoint: Point) {
  val component: Component get() = originalComponent

  /** The point on the screen; the component must be showing. */
  fun getScreenPoint(): Point = originalComponent.locationOnScreen.apply { translate(originalPoint.x, originalPoint.y) }
}
