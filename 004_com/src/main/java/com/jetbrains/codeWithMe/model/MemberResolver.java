package com.jetbrains.codeWithMe.model;

/** The name of {@link ModelReflection} that the reflection files import. */
public final class MemberResolver extends ModelReflection {
  private MemberResolver() {
  }
}
