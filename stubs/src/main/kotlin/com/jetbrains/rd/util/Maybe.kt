// Stand-in for the rd framework's optional value: nothing, or a value (which may itself be null).
package com.jetbrains.rd.util

sealed class Maybe<out T> {
  object None : Maybe<Nothing>()

  class Just<out T>(val value: T) : Maybe<T>()

  /** The value, or null when there is none. */
  val asNullable: T?
    get() = (this as? Just<T>)?.value
}
