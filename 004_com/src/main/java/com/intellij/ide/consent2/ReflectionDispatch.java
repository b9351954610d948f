package com.intellij.ide.consent2;

import com.jetbrains.codeWithMe.model.ModelReflection;

/** This package's name of {@link ModelReflection}. */
public final class ReflectionDispatch extends ModelReflection {
  private ReflectionDispatch() {
  }
}
