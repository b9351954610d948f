package com.jetbrains.thinclient.fileEditors

import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.AnimatedIcon
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

/**
 * Holds the icon of an editor tab on the thin client. While the tab's editors are not available yet, a loading spinner
 * takes the place of the tab's own icon, though only once the wait has lasted the delay set in the registry, so that a
 * tab whose editors come quickly shows no spinner at all.
 */
internal class ThinClientTabIconHolder(private val composite: EditorComposite, coroutineScope: CoroutineScope) {
  val delayFromRegistry: Long
    get() = Registry.intValue(LOADING_SPINNER_DELAY_KEY, DEFAULT_LOADING_SPINNER_DELAY).toLong()

  /** The icon the tab shows instead of its own; null while it shows its own. */
  @Volatile
  var icon: Icon? = null
    private set

  init {
    coroutineScope.launch {
      val iconProcessingWaiting = launch(block = ThinClientTabIconHolderIconProcessingWaitingClosure1x1(composite))
      val loadingSpinnerWaiting = launch(block = ThinClientTabIconHolderLoadingSpinnerWaitingClosure1x1(this@ThinClientTabIconHolder))
      select<Unit> {
        loadingSpinnerWaiting.onJoin(ThinClientTabIconHolderClosure1x1x1(this@ThinClientTabIconHolder))
        iconProcessingWaiting.onJoin(ThinClientTabIconHolderClosure1x1x2(loadingSpinnerWaiting))
      }
      iconProcessingWaiting.join()
      icon = null
    }
  }

  fun setLoadingSpinner() {
    icon = AnimatedIcon.Default.INSTANCE
  }

  companion object {
    const val LOADING_SPINNER_DELAY_KEY: String = "thinclient.editor.tab.loading.spinner.delay"
    private const val DEFAULT_LOADING_SPINNER_DELAY: Int = 500
  }
}
