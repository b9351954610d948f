package com.intellij.d.l;

/** The context in which a licence handler lists a target's entries. */
public interface l {
}
