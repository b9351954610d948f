// Stand-in for the IDE platform's processor: told of each element in turn, it answers whether to go on.
package com.intellij.util

fun interface Processor<T> {
  fun process(t: T): Boolean
}
