// Stand-in for the IDE platform's data sink: where a UI part puts, by key, the data of its place; and the snapshot of it.
package com.intellij.openapi.actionSystem

interface DataSink {
  operator fun <T> set(key: DataKey<T>, data: T?)

  /** Puts the data that [data] gives under [key] (the stand-in asks for it at once). */
  fun <T> lazy(key: DataKey<T>, data: () -> T?) = set(key, data())

  /** Puts no data under [key]. */
  fun <T> lazyNull(key: DataKey<T>) = set(key, null)
}

/** The data that the UI parts have put, by key. */
interface DataSnapshot {
  operator fun <T> get(key: DataKey<T>): T?
}
