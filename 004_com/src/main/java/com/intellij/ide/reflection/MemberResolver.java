package com.intellij.ide.reflection;

import com.jetbrains.codeWithMe.model.ModelReflection;

/** This package's name of {@link ModelReflection}. */
public final class MemberResolver extends ModelReflection {
  private MemberResolver() {
  }
}
