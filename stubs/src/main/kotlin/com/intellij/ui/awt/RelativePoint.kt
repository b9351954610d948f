// Stand-in for the IDE platform's relative points: a point in the coordinates of a component.
package com.intellij.ui.awt

import java.awt.Component
import java.awt.Point

class RelativePoint(val originalComponent: Component, val originalPoint: Point)
