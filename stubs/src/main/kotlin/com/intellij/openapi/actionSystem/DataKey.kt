// Stand-in for the IDE platform's data keys: the name under which a data context hands out one kind of value.
package com.intellij.openapi.actionSystem

class DataKey<T> private constructor(val name: String) {
  /** Whether [dataId] names this key. */
  fun `is`(dataId: String): Boolean = dataId == name

  /** The value that [dataContext] holds under this key. */
  fun getData(dataContext: DataContext): T? = dataContext.getData(this)

  companion object {
    @JvmStatic
    fun <T> create(name: String): DataKey<T> = DataKey(name)
  }
}
