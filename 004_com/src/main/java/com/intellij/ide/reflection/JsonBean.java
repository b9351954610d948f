package com.intellij.ide.reflection;

/**
 * What {@link ReflectiveJsonReader} reads a JSON document into; {@link ReflectiveMemberAccessor} is one. The reader reaches
 * these members by numeric key.
 */
interface JsonBean {
  boolean invokeMember(short keyHigh, char keyMiddle, int keyLow, String name, String value);

  boolean incrementCounter(long key, String name);

  boolean decrementCounter(short keyHigh, char keyMiddle, int keyLow, String name);

  boolean checkCounter(long key, String value);

  boolean releaseValues(long key, String value);
}
