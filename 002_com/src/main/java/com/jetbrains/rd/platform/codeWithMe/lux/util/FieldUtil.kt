package com.jetbrains.rd.platform.codeWithMe.lux.util

/** Sets the field [name], declared in [target]'s class or a superclass, to [value], private or not. */
fun setField(target: Any, name: String, value: Any?) {
  val field = generateSequence<Class<*>>(target.javaClass) { it.superclass }
    .firstNotNullOf { type -> type.declaredFields.firstOrNull { it.name == name } }
  field.isAccessible = true
  field.set(target, value)
}
