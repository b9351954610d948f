package com.intellij.ide.reflection;

import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.ModelReflection;

/**
 * Helper class to map {@link OS} enum values to array indices
 */
class OsTypeMap {

    static final int[] osIndex;

    static {
        try {
            long key = 61477396797262L;
            osIndex = new int[OS.values().length];
            try {
                ((int[]) ModelReflection.field(-3105857953176618029L, key).get(null))[OS.Windows.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                ((int[]) ModelReflection.field(-3105857953176618029L, key).get(null))[OS.macOS.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                ((int[]) ModelReflection.field(-3105857953176618029L, key).get(null))[OS.Linux.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
