/*
 * Gives the collaboration features names for ModelReflection's calls, and each one passes its
 * arguments on unchanged. So argumentsOf and resolveArguments behave the same, as do methodFor and
 * resolveMethod.
 */
package com.jetbrains.codeWithMe.model

import java.lang.reflect.Field
import java.lang.reflect.Method

/** The collaboration features' name of [ModelReflection]. */
object ProtocolHelper {
  fun argumentsOf(vararg values: Any?): Array<Any?> = ModelReflection.args(*values)
  fun resolveArguments(vararg values: Any?): Array<Any?> = ModelReflection.args(*values)
  fun callArguments(): Array<Any?> = ModelReflection.noArgs()
  fun methodFor(memberKey: Long, key: Long): Method = ModelReflection.method(memberKey, key)
  fun resolveMethod(memberKey: Long, key: Long): Method = ModelReflection.method(memberKey, key)
  /**
   * Looks up a Field, not a Method, from the same pair of keys.
   */
  fun resolveField(memberKey: Long, key: Long): Field = ModelReflection.field(memberKey, key)
}
