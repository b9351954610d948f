// Stand-in for the IDE platform's disposal tree: a parent disposes its registered children first.
package com.intellij.openapi

fun interface Disposable {
  fun dispose()
}
