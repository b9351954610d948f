// Stand-in for the IDE platform's registry value listener: told after a key's value changed.
package com.intellij.openapi.util.registry

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue)
}
