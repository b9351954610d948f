// Stand-in for the rd UI framework's converter storage: per client, the host's components that stand for models shown to
// the client, each under the id that its model's dataId then holds, while the lifetime that stored it lives.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ConverterStorage {
  private val components = ConcurrentHashMap<Int, Component>()
  private val nextId = AtomicInteger()

  /** Keeps [component] for [model] while [lifetime] lives, under a new id that the model's dataId gets. */
  fun storeComponent(component: Component, model: BeAbstractPopup, lifetime: Lifetime) {
    val id = nextId.incrementAndGet()
    lifetime.bracketIfAlive({ components[id] = component }, { components.remove(id) }) ?: return
    model.dataId.set(id)
  }

  fun tryGetComponentByDataId(id: Int): Component? = components[id]

  private fun idOf(component: Component): Int? = components.entries.firstOrNull { it.value === component }?.key

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): ConverterStorage = session.service()

    /** The id under which the storage of [session]'s client keeps [component], if it keeps it. */
    @JvmStatic
    fun getComponentId(component: Component?, session: ClientAppSession): Int? =
      component?.let { getInstance(session).idOf(it) }
  }
}
