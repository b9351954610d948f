// Stand-in for the IDE platform's position trackers: where a client (a balloon) is to show by a component; a static
// tracker always answers the same point.
package com.intellij.util.ui

import com.intellij.ui.awt.RelativePoint
import java.awt.Component

abstract class PositionTracker<T>(val component: Component?) {
  abstract fun recalculateLocation(client: T): RelativePoint?

  class Static<T>(private val point: RelativePoint?) : PositionTracker<T>(point?.originalComponent) {
    override fun recalculateLocation(client: T): RelativePoint? = point
  }
}
