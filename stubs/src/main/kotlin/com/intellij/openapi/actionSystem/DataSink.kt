// Stand-in for the IDE platform's data sink: where a UI part puts, by key, the data of its place.
package com.intellij.openapi.actionSystem

interface DataSink {
  operator fun <T> set(key: DataKey<T>, data: T?)
}
