// Stand-in for the IDE platform's computable: a value computed when asked for.
package com.intellij.openapi.util

fun interface Computable<T> {
  fun compute(): T
}
