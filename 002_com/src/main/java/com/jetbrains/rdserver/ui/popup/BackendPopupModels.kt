package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.ui.popup.PopupAnchor
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IViewableMap
import java.awt.EventQueue

/**
 * Tells [handler] the value of [key] when it is removed from the map (not replaced), while [lifetime] lives: on the event
 * thread in [modality], at once when the removal happens there.
 */
internal fun <K : Any, V : Any> IViewableMap<K, V>.adviseRemoveItem(lifetime: Lifetime, key: K, modality: ModalityState, handler: (V) -> Unit) {
  view(lifetime) { entryLifetime, entryKey, value ->
    if (entryKey != key) return@view
    entryLifetime.onTermination {
      if (lifetime.isAlive && get(key) !== value) {
        if (EventQueue.isDispatchThread()) handler(value)
        else ApplicationManager.getApplication().invokeLater({ if (lifetime.isAlive) handler(value) }, modality)
      }
    }
  }
}

internal fun PopupAnchor.toBeComponentAnchor(): BeComponentAnchor = BeComponentAnchor.valueOf(name)
