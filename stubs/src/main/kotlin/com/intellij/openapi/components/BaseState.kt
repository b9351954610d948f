// Stand-in for the IDE platform's base of a component's state: the state's properties, each with its name and its default.
package com.intellij.openapi.components

import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseState {
  private val properties = mutableListOf<StoredProperty<Any?>>()

  /** A property of the state that starts as, and is compared with, a value that [defaultValue] makes. */
  protected fun <T> property(defaultValue: () -> T): PropertyDelegateProvider<BaseState, StoredProperty<T>> =
    PropertyDelegateProvider { _, declaration ->
      @Suppress("UNCHECKED_CAST")
      StoredProperty(declaration.name, defaultValue).also { properties.add(it as StoredProperty<Any?>) }
    }

  @Suppress("FunctionName")
  fun __getProperties(): List<StoredProperty<Any?>> = properties
}

/** A property of a [BaseState], named [name]. */
class StoredProperty<T>(val name: String, private val defaultValue: () -> T) : ReadWriteProperty<BaseState, T> {
  private var value: T = defaultValue()

  fun isEqualToDefault(): Boolean = value == defaultValue()

  override fun getValue(thisRef: BaseState, property: KProperty<*>): T = value

  override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
    this.value = value
  }
}
