package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.UIElementId

/** A point of a component's bounds. */
enum class BeComponentAnchor { TOP_LEFT, TOP, TOP_RIGHT, LEFT, CENTER, RIGHT, BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT }

/** The popup's [popupAnchor] put on the [componentAnchor] of the client's component [componentId]. */
data class BePopupRelativePoint(val componentId: UIElementId, val componentAnchor: BeComponentAnchor, val popupAnchor: BeComponentAnchor)

/** By a component of the client. */
data class BePopupPositionComponentContext(val relativePoint: BePopupRelativePoint) : BePopupPositionContext()

/** At the point ([x], [y]) of the host's screen. */
data class BePopupPositionScreenPointContext(val x: Int, val y: Int) : BePopupPositionContext()

/** In the middle of the client's component that has the focus. */
class BePopupPositionFocusContext : BePopupPositionContext()

/** Where the client's place of the action that opened the popup suggests. */
class BePopupPositionDataContextContext : BePopupPositionContext()

/** In the middle of the client's active window of the project [projectId] (of any, when null). */
data class BePopupPositionActiveWindowContext(val projectId: RdProjectId?) : BePopupPositionContext()
