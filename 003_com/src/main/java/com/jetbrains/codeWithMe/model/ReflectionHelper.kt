/*
 * Forwards every call to ModelReflection under several names. args and packArguments pass their
 * values on to ModelReflection.args, and all four no-argument forms return
 * ModelReflection.noArgs(). method, getMethod and resolveMethod resolve the same Method from the
 * same two keys.
 */
package com.jetbrains.codeWithMe.model

import java.lang.reflect.Field
import java.lang.reflect.Method

/** The connection layer's name of [ModelReflection]. */
object ReflectionHelper {
  @JvmStatic fun args(vararg values: Any?): Array<Any?> = ModelReflection.args(*values)
  @JvmStatic fun packArguments(vararg values: Any?): Array<Any?> = ModelReflection.args(*values)
  @JvmStatic fun arguments(): Array<Any?> = ModelReflection.noArgs()
  @JvmStatic fun getArguments(): Array<Any?> = ModelReflection.noArgs()
  @JvmStatic fun invocationArguments(): Array<Any?> = ModelReflection.noArgs()
  @JvmStatic fun noArgs(): Array<Any?> = ModelReflection.noArgs()
  @JvmStatic fun method(memberKey: Long, key: Long): Method = ModelReflection.method(memberKey, key)
  @JvmStatic fun getMethod(memberKey: Long, key: Long): Method = ModelReflection.method(memberKey, key)
  @JvmStatic fun resolveMethod(memberKey: Long, key: Long): Method = ModelReflection.method(memberKey, key)
  @JvmStatic fun field(memberKey: Long, key: Long): Field = ModelReflection.field(memberKey, key)
}
