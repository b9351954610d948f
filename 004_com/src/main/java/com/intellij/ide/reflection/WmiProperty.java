package com.intellij.ide.reflection;

/**
 * The properties that {@link MachineIdProvider} asks of the Windows management query; it reaches each constant only by
 * numeric key, so none is named here.
 */
enum WmiProperty {
}
