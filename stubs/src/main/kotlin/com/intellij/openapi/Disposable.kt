// Stand-in for the IDE platform's disposables: what frees its resources when disposed.
package com.intellij.openapi

fun interface Disposable {
  fun dispose()
}
