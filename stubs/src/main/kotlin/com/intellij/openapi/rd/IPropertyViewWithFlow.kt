// Stand-in for the IDE platform's glue between rd properties and coroutine flows: a property that is
// also read as a flow of its values.
package com.intellij.openapi.rd

import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.flow.Flow

interface IPropertyViewWithFlow<out T> : IPropertyView<T> {
  fun asFlow(): Flow<T>
}
