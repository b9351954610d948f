// Stand-in for the IDE platform's data contexts: the values, by key, of the place where an action happens.
package com.intellij.openapi.actionSystem

interface DataContext {
  fun <T> getData(key: DataKey<T>): T?

  companion object {
    /** A context that holds nothing. */
    @JvmField
    val EMPTY_CONTEXT: DataContext = object : DataContext {
      override fun <T> getData(key: DataKey<T>): T? = null
    }
  }
}
