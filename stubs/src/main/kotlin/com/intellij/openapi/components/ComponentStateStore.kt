// Stand-in for the IDE platform's store of component states: the state of a persistent component as a JSON file, in
// the project's folder `.idea` for a project service, in the config folder `options` for an application service.
package com.intellij.openapi.components

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.nio.file.Files
import java.nio.file.Path

internal object ComponentStateStore {
  private val json = Json { ignoreUnknownKeys = true }

  private fun fileOf(container: ComponentManager, component: PersistentStateComponent<*>): Path? {
    val state = component.javaClass.getAnnotation(State::class.java) ?: return null
    val fileName = state.storages.firstOrNull()?.value?.takeIf { it.isNotEmpty() } ?: "${state.name}.json"
    val folder = if (container is Project) Path.of(container.basePath ?: return null, ".idea")
                 else PathManager.getConfigDir().resolve("options")
    return folder.resolve(fileName)
  }

  /** Hands [component] the state that its file holds, if there is one. */
  @Suppress("UNCHECKED_CAST")
  fun load(container: ComponentManager, component: Any) {
    if (component !is PersistentStateComponent<*>) return
    val file = fileOf(container, component)?.takeIf { Files.isRegularFile(it) } ?: return
    val type = component.getState()?.javaClass ?: return
    val state = json.decodeFromString(serializer(type), Files.readString(file))
    (component as PersistentStateComponent<Any>).loadState(state)
  }

  /** Writes the state of [component] to its file. */
  fun save(container: ComponentManager, component: Any) {
    if (component !is PersistentStateComponent<*>) return
    val file = fileOf(container, component) ?: return
    val state = component.getState() ?: return
    Files.createDirectories(file.parent)
    Files.writeString(file, json.encodeToString(serializer(state.javaClass), state))
  }
}
