// Stand-in for the IDE platform's mutable reference: holds one value, which a lambda can set for its caller.
package com.intellij.openapi.util

class Ref<T> @JvmOverloads constructor(private var value: T? = null) {
  fun get(): T? = value

  fun set(value: T?) {
    this.value = value
  }
}
