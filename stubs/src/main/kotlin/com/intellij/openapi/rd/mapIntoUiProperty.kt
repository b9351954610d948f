// Stand-in for the IDE platform's view of a property on the event thread.
package com.intellij.openapi.rd

import com.intellij.openapi.rd.util.launchOnUi
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** A property of this one's values through [transform], each change set on the event thread while [lifetime] lives. */
fun <T, R> IPropertyView<T>.mapIntoUiProperty(lifetime: Lifetime, transform: (T) -> R): IPropertyView<R> {
  val result = Property(transform(value))
  change.advise(lifetime) { value -> lifetime.launchOnUi { result.set(transform(value)) } }
  return result
}
