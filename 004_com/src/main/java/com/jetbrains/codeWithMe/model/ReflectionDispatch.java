package com.jetbrains.codeWithMe.model;

/** The name of {@link ModelReflection} that the consent files import. */
public final class ReflectionDispatch extends ModelReflection {
  private ReflectionDispatch() {
  }
}
