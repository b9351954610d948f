/*
 * Declares I, a checked exception with no message or cause.
 */
package com.intellij.d.J;

public class I extends Exception {
    public I() {
    }
}
