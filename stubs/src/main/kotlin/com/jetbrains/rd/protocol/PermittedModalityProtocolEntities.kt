// Stand-in for the rd platform's permitted modalities: the protocol entities whose changes may be delivered while a
// modality is current (a popup's model while the dialog that shows it is open), each while its lifetime lives.
package com.jetbrains.rd.protocol

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

@Service
class PermittedModalityProtocolEntities {
  private val modalities = ConcurrentHashMap<Any, ModalityState>()

  fun setModalityForPumping(lifetime: Lifetime, entity: Any, modality: ModalityState) {
    lifetime.bracketIfAlive({ modalities[entity] = modality }, { modalities.remove(entity) })
  }

  companion object {
    @JvmStatic
    fun getInstance(): PermittedModalityProtocolEntities = ApplicationManager.getApplication().service()
  }
}
