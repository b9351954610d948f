/*
 * Each call is passed unchanged to ModelReflection; pack and packValues do the same, and
 * resolveMethod looks a method up by two keys.
 */
package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/** The unattended host's name of [ModelReflection]. */
object ArgumentPacker {
  fun pack(vararg values: Any?): Array<Any?> = ModelReflection.args(*values)

  fun packValues(vararg values: Any?): Array<Any?> = ModelReflection.args(*values)

  fun resolveMethod(memberKey: Long, key: Long): Method = ModelReflection.method(memberKey, key)
}
