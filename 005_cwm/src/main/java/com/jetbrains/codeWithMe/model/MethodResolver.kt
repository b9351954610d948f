package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/** The guest session's name of [ModelReflection]. */
object MethodResolver {
  fun arguments(): Array<Any?> = ModelReflection.noArgs()
  fun resolve(memberKey: Long, key: Long): Method = ModelReflection.method(memberKey, key)
}
