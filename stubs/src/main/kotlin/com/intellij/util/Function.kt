// Stand-in for the IDE platform's function: answers a result for a value.
package com.intellij.util

fun interface Function<Param, Result> {
  fun `fun`(param: Param): Result
}
