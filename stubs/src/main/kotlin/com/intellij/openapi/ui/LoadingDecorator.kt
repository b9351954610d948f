// Stand-in for the IDE platform's loading decorator: shows its content, or, while loading, a label with the loading
// text over it; a load shows after the delay unless it ends before.
package com.intellij.openapi.ui

import com.intellij.openapi.Disposable
import java.awt.CardLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.SwingConstants
import javax.swing.Timer

class LoadingDecorator(content: JComponent, parent: Disposable, private val delayMillis: Int) {
  private val cards = CardLayout()
  private val label = JLabel("", SwingConstants.CENTER)
  private val panel = JPanel(cards).apply {
    add(content, CONTENT)
    add(label, LOADING)
  }
  private var pending: Timer? = null

  fun getComponent(): JComponent = panel

  fun setLoadingText(text: String?) {
    label.text = text
  }

  /** Shows the loading text, at once or after the delay. */
  fun startLoading(takeSnapshot: Boolean) {
    pending?.stop()
    pending = Timer(delayMillis) { cards.show(panel, LOADING) }.apply {
      isRepeats = false
      start()
    }
  }

  fun stopLoading() {
    pending?.stop()
    pending = null
    cards.show(panel, CONTENT)
  }

  private companion object {
    const val CONTENT = "content"
    const val LOADING = "loading"
  }
}
