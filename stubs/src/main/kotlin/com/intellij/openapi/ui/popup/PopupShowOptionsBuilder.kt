// Stand-in for the IDE platform's popup show options: a popup shows with its [PopupShowOptions.popupAnchor] on the
// [PopupShowOptions.ownerAnchor] of its owner component, or, without an owner anchor, at a point of the screen.
package com.intellij.openapi.ui.popup

import java.awt.Component

/** A point of a component's bounds. */
enum class PopupAnchor { TOP_LEFT, TOP, TOP_RIGHT, LEFT, CENTER, RIGHT, BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT }

class PopupShowOptions(val owner: Component?, val ownerAnchor: PopupAnchor?, val popupAnchor: PopupAnchor, val screenX: Int, val screenY: Int)

class PopupShowOptionsBuilder {
  var owner: Component? = null
  var ownerAnchor: PopupAnchor? = null
  var popupAnchor: PopupAnchor = PopupAnchor.TOP_LEFT
  var screenX: Int = 0
  var screenY: Int = 0

  fun build(): PopupShowOptions = PopupShowOptions(owner, ownerAnchor, popupAnchor, screenX, screenY)
}
