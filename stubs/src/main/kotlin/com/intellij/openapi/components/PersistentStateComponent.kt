// Stand-in for the IDE platform's persistent components: a service whose state the container loads when it creates the
// service and saves when the container is disposed.
package com.intellij.openapi.components

interface PersistentStateComponent<T : Any> {
  fun getState(): T?

  fun loadState(state: T)
}
