// Stand-in for the IDE platform's supplier of a value.
package com.intellij.util

fun interface Producer<T> {
  fun produce(): T
}
