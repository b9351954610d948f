// Stand-in for the IDE platform's balloons: a balloon shows a component by a point that a tracker follows, is told to its
// listeners as it shows and closes, and to the application's balloon listeners once shown.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.ui.awt.RelativePoint
import com.intellij.util.messages.Topic
import com.intellij.util.ui.PositionTracker
import java.awt.Dimension
import java.awt.Rectangle
import javax.swing.JComponent
import javax.swing.JLayeredPane

interface Balloon : Disposable {
  enum class Position { below, above, atLeft, atRight }

  fun show(target: RelativePoint?, preferredPosition: Position?)
  fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Position?)
  fun show(pane: JLayeredPane?)
  fun showInCenterOf(component: JComponent?)
  fun getPreferredSize(): Dimension
  fun setBounds(bounds: Rectangle?)
  fun addListener(listener: JBPopupListener)
  fun hide()
  fun hide(hideOK: Boolean)
  fun setAnimationEnabled(isAnimationEnabled: Boolean)
  fun wasFadedIn(): Boolean
  fun wasFadedOut(): Boolean
  fun isDisposed(): Boolean
  fun setTitle(title: String?)
  fun revalidate()
  fun revalidate(tracker: PositionTracker<Balloon>)
}

interface BalloonListener {
  fun balloonShown(balloon: Balloon)

  companion object {
    @JvmField
    val TOPIC: Topic<BalloonListener> = Topic(BalloonListener::class.java)
  }
}

interface JBPopupListener {
  fun beforeShown(event: LightweightWindowEvent) {}
  fun onClosed(event: LightweightWindowEvent) {}
}

/** A balloon or popup that shows or closes; [isOk] tells whether it closed by its user's consent. */
class LightweightWindowEvent private constructor(val balloon: Balloon?, val popup: JBPopup?, val isOk: Boolean) {
  @JvmOverloads
  constructor(balloon: Balloon, isOk: Boolean = false) : this(balloon, null, isOk)

  @JvmOverloads
  constructor(popup: JBPopup, isOk: Boolean = false) : this(null, popup, isOk)
}
