// Stand-in for the IDE platform's pointers: a handle that gives back the object it was made for, or null once that is gone.
package com.intellij.model

interface Pointer<T : Any> {
  fun dereference(): T?
}
