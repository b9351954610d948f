package com.intellij.ide.reflection;

/**
 * A property that {@link ReflectiveJsonReader} is asked to read; the reader and its beans reach its members only by
 * numeric key.
 */
public final class ReadContext {
}
