// Stand-in for the IDE platform's consumer: told of a value.
package com.intellij.util

fun interface Consumer<T> {
  fun consume(t: T)
}
