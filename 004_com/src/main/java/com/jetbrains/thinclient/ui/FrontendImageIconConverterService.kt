package com.jetbrains.thinclient.ui

import com.intellij.openapi.application.EDT
import java.awt.Window
import java.beans.PropertyChangeListener
import javax.swing.UIManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** The client's image icons follow its look and feel: when that changes, every window is painted again, with the icons made anew. */
internal class FrontendImageIconConverterService(coroutineScope: CoroutineScope) {
  private val lookAndFeelChanges = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  init {
    val listener = PropertyChangeListener { if (it.propertyName == "lookAndFeel") lookAndFeelChanges.tryEmit(Unit) }
    UIManager.addPropertyChangeListener(listener)
    coroutineScope.launch(Dispatchers.EDT) {
      try {
        lookAndFeelChanges.collectLatest(FrontendImageIconConverterServiceClosure1x1(this@FrontendImageIconConverterService))
      }
      finally {
        UIManager.removePropertyChangeListener(listener)
      }
    }
  }

  fun repaintEverything() {
    for (window in Window.getWindows()) {
      window.repaint()
    }
  }
}
