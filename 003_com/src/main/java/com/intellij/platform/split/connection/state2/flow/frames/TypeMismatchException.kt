package com.intellij.platform.split.connection.state2.flow.frames

/** A frame of another kind came where one of [expected] was due. */
class TypeMismatchException(val expected: Class<*>, val actual: Any?) :
  IllegalStateException("expected ${expected.simpleName}, got $actual")
