// Stand-in for the IDE platform's function: answers a result for a value.
package com.intellij.util;

@FunctionalInterface
public interface Function<Param, Result> {
  Result fun(Param param);
}
